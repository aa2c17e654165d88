/*
 * Long-click listener that, once confirmed, copies a message's image into IMAGES_DIR by decoding
 * the local file and writing it with BitmapSaver. The source is the path in the attachment's
 * metadata. If that file already sits in IMAGES_DIR, or a target with the derived name already
 * exists, only a toast says where it is. The target name is the FileNameUtils name of the tag, or
 * of the source File's hashCode when there is no tag, plus the source file's extension. When the
 * source is gone, it only checks for a copy named from the tag and token.
 */
package com.zaldarix.ui.action;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;

import com.zaldarix.protocol.ChatMessage;
import com.zaldarix.protocol.StoragePaths;
import com.zaldarix.protocol.UploadInfo;
import com.cyvelix.base.BaseLongClickListener;
import com.cyvelix.util.BitmapSaver;
import com.cyvelix.util.FileNameUtils;
import com.cyvelix.util.NetworkUtils;
import com.cyvelix.view.ConfirmDialog;

import java.io.File;

public class SaveFileLongClickListener extends BaseLongClickListener{

    private ChatMessage message;
    private int type;

    public SaveFileLongClickListener(Context context, ChatMessage message, int type){
        super(context);
        this.type = type;
        this.message = message;
    }

    @Override
    public boolean onLongClick(View view) {
        try {
            ConfirmDialog dialog = new ConfirmDialog(context);
            dialog.setMessage("是否保存文件?").setNegativeButton("取消", null).setPositiveButton("保存", new ConfirmDialog.OnConfirmListener() {
                // Holds the target name computed by the most recent confirm.
                private String fileName;

                @Override
                public void onConfirm(ConfirmDialog cd) {
                    cd.dismiss();
                    try {
                        UploadInfo uploadInfo = message.getAttachment();
                        if (uploadInfo != null) {
                            // Null metadata is replaced so that new File below always gets a
                            // non-null path.
                            String localPath = TextUtils.isEmpty(uploadInfo.getMetadata()) ? "" : uploadInfo.getMetadata();
                            final String tag = uploadInfo.getTag();
                            File localFile = new File(localPath);
                            if (localFile.exists()) {
                                // Compares absolute directories so a source already inside
                                // IMAGES_DIR is reported as saved instead of being copied onto
                                // itself.
                                if (TextUtils.equals(new File(StoragePaths.IMAGES_DIR).getAbsolutePath(), localFile.getParentFile().getAbsolutePath())) {
                                    showToast("文件已保存在:\n" + StoragePaths.IMAGES_DIR);
                                } else {
                                    if (TextUtils.isEmpty(tag)) {
                                        // Without a tag the name comes from File.hashCode, which
                                        // depends on the path, so the same source path maps to the
                                        // same target name on later saves.
                                        fileName = String.valueOf(localFile.hashCode());
                                        fileName = FileNameUtils.getFileName(fileName) + "." + NetworkUtils.getExtension(localFile.getName());
                                        File file = new File(StoragePaths.IMAGES_DIR, fileName);
                                        if (file.exists()) {
                                            showToast("文件已保存在:\n" + StoragePaths.IMAGES_DIR);
                                        } else {
                                            // Decodes the whole file into a Bitmap and re-encodes
                                            // it in the format named by the source extension; the
                                            // success toast only appears if this returns without
                                            // throwing.
                                            BitmapSaver.save(BitmapFactory.decodeFile(localFile.getAbsolutePath()), NetworkUtils.getExtension(localFile.getName()), file);
                                            showToast("保存成功:\n" + StoragePaths.IMAGES_DIR);
                                        }
                                    }else {
                                        // Example: a tag whose derived name is "abc" and a source
                                        // "x.png" give the target IMAGES_DIR/abc.png.
                                        fileName = FileNameUtils.getFileName(tag) + "." + NetworkUtils.getExtension(localFile.getName());
                                        File file = new File(StoragePaths.IMAGES_DIR, fileName);
                                        if (file.exists()){
                                            showToast("文件已保存在:\n" + StoragePaths.IMAGES_DIR);
                                        }else {
                                            BitmapSaver.save(BitmapFactory.decodeFile(localFile.getAbsolutePath()), NetworkUtils.getExtension(localFile.getName()), file);
                                            showToast("保存成功:\n" + StoragePaths.IMAGES_DIR);
                                        }
                                    }
                                }
                            } else {
                                if (TextUtils.isEmpty(tag)) {
                                    showToast("文件已被删除");
                                } else {
                                    // Here the extension is the attachment token, not the source
                                    // file's extension, and no file is written whichever way the
                                    // check goes.
                                    File file = new File(StoragePaths.IMAGES_DIR + FileNameUtils.getFileName(tag) + "." + uploadInfo.getToken());
                                    if (file.exists()) {
                                        showToast("文件已保存在:\n" + StoragePaths.IMAGES_DIR);
                                    }
                                }
                            }
                        }
                    }catch (Exception e){
                        // Errors while decoding or saving are printed, and no success toast is
                        // shown.
                        e.printStackTrace();
                    }
                }
            }).show();
        } catch (Exception e) {
            // Exceptions from building or showing the dialog are printed, and the long click is
            // still consumed.
            e.printStackTrace();
        }
        return true;
    }
}
