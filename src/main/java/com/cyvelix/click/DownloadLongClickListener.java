/*
 * Long-press handler for an attachment list. It derives a local file under StoragePaths.IMAGES_DIR
 * from the pressed attachment and shows a toast if that file already exists; otherwise it asks for
 * confirmation and then starts a download through the Downloader singleton. On success it posts a
 * completion toast to the UI thread when the context is an Activity. Any exception is printed and
 * the press is still consumed.
 */
package com.cyvelix.click;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.zaldarix.callback.DownloadCallback;
import com.zaldarix.protocol.StoragePaths;
import com.cyvelix.base.BaseItemLongClickListener;
import com.cyvelix.request.Downloader;
import com.cyvelix.util.FileNameUtils;
import com.cyvelix.util.NetworkUtils;
import com.cyvelix.util.ResourceUtils;
import com.cyvelix.model.Attachment;
import com.cyvelix.view.ConfirmDialog;

import java.io.File;
import java.util.List;

public class DownloadLongClickListener extends BaseItemLongClickListener {
    /**
     * Must be in the same order as the adapter, because the pressed position indexes it directly.
     */
    private List<Attachment> items;
    private ConfirmDialog dialog;

    public DownloadLongClickListener(List<Attachment> items, Context context) {
        super(context);
        this.items = items;
    }


    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        try {

            // An out-of-range position throws here and ends in the catch block, so nothing is
            // shown.
            final Attachment attachment = items.get(position);
            // The name comes from the content URL plus the extension of the display name. A later
            // press on an attachment with the same URL and extension therefore finds the earlier
            // download and skips the dialog.
            final File file = new File(StoragePaths.IMAGES_DIR, FileNameUtils.getFileName(attachment.getContentUrl()) + "." + NetworkUtils.getExtension(attachment.getName()));
            if (file.exists()) {
                Toast.makeText(context, ResourceUtils.getStringId("kf5_downed"), Toast.LENGTH_SHORT).show();
            } else {
                // Built for each long click so the dialog downloads the item that was pressed
                dialog = new ConfirmDialog(context);
                dialog.setTitle("温馨提示").setMessage("是否下载当前文件？").setNegativeButton("取消", null).setPositiveButton("确定", new ConfirmDialog.OnButtonClickListener() {

                    @Override
                    public void onClick(ConfirmDialog alertDialog) {
                        alertDialog.dismiss();
                        // This toast appears when the download starts, before any result is known.
                        Toast.makeText(context, context.getResources().getString(ResourceUtils.getStringId("kf5_downing")), Toast.LENGTH_SHORT).show();
                        // The download targets the same directory and file name that the existence
                        // check used, so a finished download is detected on the next long press.
                        Downloader.getInstance(context).download(attachment.getContentUrl(), StoragePaths.IMAGES_DIR, file.getName(), new DownloadCallback() {
                            @Override
                            public void onSuccess(String string) {
                                // The completion toast goes through runOnUiThread, so a context
                                // that is not an Activity gets no completion toast. The instanceof
                                // test also rules out null.
                                if (context != null && context instanceof Activity){
                                    ((Activity)context).runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // The string resource is formatted with the target
                                            // directory as its argument, so the message can name
                                            // where the file was saved.
                                            Toast.makeText(context, context.getResources().getString(ResourceUtils.getStringId("kf5_downing_ok"), StoragePaths.IMAGES_DIR), Toast.LENGTH_SHORT).show();
                                        }
                                    });
                                }
                            }
                        });
                    }
                });
                dialog.show();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returns true so the long press is consumed and no ordinary click follows it.
        return true;
    }

}
