/*
 * Click listener that asks for confirmation and then opens a message's downloaded attachment in
 * another app. On confirm it rebuilds the local path from the attachment tag and token, and if the
 * file exists sends an ACTION_VIEW intent whose MIME type is looked up with the token as the file
 * extension. A missing file or no matching app only produces a toast.
 */
package com.zaldarix.ui.action;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import com.zaldarix.protocol.ChatMessage;
import com.zaldarix.protocol.StoragePaths;
import com.zaldarix.protocol.UploadInfo;
import com.cyvelix.base.BaseClickListener;
import com.cyvelix.util.FileNameUtils;
import com.cyvelix.util.NetworkUtils;
import com.cyvelix.view.ConfirmDialog;

import java.io.File;

public class OpenFileClickListener extends BaseClickListener{

    /**
     * Built on the first click and kept for the listener's lifetime, so every later click shows
     * the same dialog.
     */
    private ConfirmDialog dialog;
    private ChatMessage message;

    public OpenFileClickListener(Context context, ChatMessage message){
        super(context);
        this.message = message;
    }

    @Override
    public void onClick(View view) {
        try {
            if (dialog == null) {
                dialog = new ConfirmDialog(context);
                dialog.setTitle("温馨提示").setMessage("是否打开文件?").setNegativeButton("取消", null).setPositiveButton("打开", new ConfirmDialog.OnConfirmListener() {
                    @Override
                    public void onConfirm(ConfirmDialog dialog) {
                        dialog.dismiss();
                        UploadInfo uploadInfo = message.getAttachment();
                        if (uploadInfo != null){
                            String tag = uploadInfo.getTag();
                            // An attachment without a tag cannot be located, so nothing happens
                            // after the dialog closes.
                            if (TextUtils.isEmpty(tag)){
                                return;
                            }else {
                                // The local name must match DownloadLongClickListener: FILES_DIR +
                                // getFileName(tag) + "." + token.
                                File file = new File(StoragePaths.FILES_DIR + FileNameUtils.getFileName(tag) + "." + uploadInfo.getToken());
                                if (file.exists()) {
                                    Intent intent = new Intent(Intent.ACTION_VIEW);
                                    // Example: token "pdf" yields the MIME type MimeTypeMap maps
                                    // "pdf" to; an unknown token yields null, and the intent then
                                    // carries no type.
                                    intent.setDataAndType(Uri.fromFile(file), MimeTypeMap.getSingleton().getMimeTypeFromExtension(uploadInfo.getToken()));
                                    // Sets this app's package name under the browser
                                    // application-id extra key.
                                    intent.putExtra("com.android.browser.application_id", context.getPackageName());
                                    // Checked before startActivity; when it reports no handler, a
                                    // toast replaces the launch.
                                    if (NetworkUtils.isIntentResolvable(context, intent)) {
                                        context.startActivity(intent);
                                    } else {
                                        Toast.makeText(context, "未找到匹配程序", Toast.LENGTH_LONG).show();
                                    }
                                }else {
                                    Toast.makeText(context, "请下载该文件...", Toast.LENGTH_LONG).show();
                                }
                            }
                        }
                    }
                });
            }
            dialog.show();
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
