/*
 * Click listener that plays a voice message's audio file through the shared AudioPlayer. It first
 * tries RECORDER_DIR plus the FileNameUtils name of the attachment tag with an ".amr" suffix, then
 * RECORDER_DIR plus the attachment's own name; if neither file exists nothing plays.
 */
package com.zaldarix.ui.action;

import android.view.View;

import com.zaldarix.protocol.ChatMessage;
import com.zaldarix.protocol.StoragePaths;
import com.zaldarix.protocol.UploadInfo;
import com.cyvelix.util.FileNameUtils;

import java.io.File;

public class VoicePlayClickListener implements View.OnClickListener{

    private ChatMessage message;
    private int position = -1;

    public VoicePlayClickListener(ChatMessage message, int position){
        this.message = message;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        try {
            // A message without an attachment throws on the next line; the exception is printed,
            // so the click does nothing.
            UploadInfo uploadInfo = message.getAttachment();
            String fileName = uploadInfo.getTag();
            fileName = StoragePaths.RECORDER_DIR + FileNameUtils.getFileName(fileName) + ".amr";
            File file = new File(fileName);
            if (file.exists()){
                AudioPlayer.getInstance().play(file.getAbsolutePath());
            }else {
                // Fallback path joined directly from RECORDER_DIR and getName(), with no suffix
                // added.
                file = new File(StoragePaths.RECORDER_DIR + uploadInfo.getName());
                if (file.exists()){
                    AudioPlayer.getInstance().play(file.getAbsolutePath());
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
