/*
 * Long-click listener that offers to download a message's attachment when it is not yet on disk.
 * The local file is FILES_DIR plus the name FileNameUtils derives from the attachment tag, a dot
 * and the attachment token. If that file exists only a toast is shown; otherwise a confirmation
 * dialog starts Downloader with the tag as source and that file name as target.
 * OpenFileClickListener looks for the same path.
 */
package com.zaldarix.ui.action;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.zaldarix.callback.DownloadCallback;
import com.zaldarix.protocol.ChatMessage;
import com.zaldarix.protocol.StoragePaths;
import com.zaldarix.protocol.UploadInfo;
import com.cyvelix.base.BaseLongClickListener;
import com.cyvelix.request.Downloader;
import com.cyvelix.util.FileNameUtils;
import com.cyvelix.view.ConfirmDialog;

import java.io.File;

public class DownloadLongClickListener extends BaseLongClickListener{

    private ChatMessage message;
    /**
     * Created lazily on the first long click that finds no local file and reused afterwards, so
     * its confirm action keeps the tag and file captured on that first click.
     */
    private ConfirmDialog dialog;

    public DownloadLongClickListener(Context context, ChatMessage message){
        super(context);
        this.message = message;
    }

    @Override
    public boolean onLongClick(View view) {
        try {
            final UploadInfo uploadInfo = message.getAttachment();
            if (uploadInfo != null) {
                final String tag = uploadInfo.getTag();
                // Without a tag nothing can be downloaded, so the long click is consumed silently.
                if (TextUtils.isEmpty(tag)) {
                    return true;
                } else {
                    // Example: a tag whose derived name is "abc" and a token "pdf" give FILES_DIR
                    // + "abc.pdf".
                    final File file = new File(StoragePaths.FILES_DIR + FileNameUtils.getFileName(tag) + "." + uploadInfo.getToken());
                    if (file.exists()) {
                        Toast.makeText(context, "文件已下载...",Toast.LENGTH_SHORT).show();
                    }else {
                        if (dialog == null) {
                            dialog = new ConfirmDialog(context);
                            dialog.setTitle("温馨提示").setMessage("是否下载该文件?").setNegativeButton("取消", null).setPositiveButton("下载", new ConfirmDialog.OnConfirmListener() {
                                @Override
                                public void onConfirm(ConfirmDialog cd) {
                                    cd.dismiss();
                                    Toast.makeText(context, "开始下载...",Toast.LENGTH_SHORT).show();
                                    // The directory and the name are passed separately, so the
                                    // result lands at the same path the exists() check used.
                                    Downloader.getInstance(context).download(tag, StoragePaths.FILES_DIR, file.getName(), new DownloadCallback() {
                                        @Override
                                        public void onSuccess(String path) {
                                            // The completion toast is posted through runOnUiThread
                                            // and only when the context is an Activity; with any
                                            // other context success produces no message.
                                            if (context != null && context instanceof Activity){
                                                ((Activity)context).runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        Toast.makeText(context, "文件已下载\n" + StoragePaths.FILES_DIR,Toast.LENGTH_SHORT).show();
                                                    }
                                                });
                                            }
                                        }
                                    });
                                }
                            });
                        }
                        dialog.show();
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        // Every path, including a missing attachment and a caught exception, reports the long
        // click as consumed.
        return true;
    }
}
