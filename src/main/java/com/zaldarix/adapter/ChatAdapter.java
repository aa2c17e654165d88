/*
 * Builds the chat rows from a shared message list, picking one of nine layouts per message by its
 * type and sent flag. Text, system and queue rows are bound through holders read back from the
 * row's tag; image, voice and file rows are filled here. Rows are recycled, so every bind replaces
 * the click listeners. Images and voice messages whose sent flag is true start a one-time
 * download, and rows with a state label show sending or failed state and get the resend action.
 */
package com.zaldarix.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvelix.request.Downloader;
import com.cyvelix.util.FileNameUtils;
import com.cyvelix.util.ImageLoadManager;
import com.cyvelix.util.ResourceUtils;
import com.zaldarix.callback.DownloadCallback;
import com.zaldarix.protocol.ChatMessage;
import com.zaldarix.protocol.MessageType;
import com.zaldarix.protocol.StoragePaths;
import com.zaldarix.protocol.UploadInfo;
import com.zaldarix.ui.action.CopyTextLongClickListener;
import com.zaldarix.ui.action.DownloadLongClickListener;
import com.zaldarix.ui.action.OpenFileClickListener;
import com.zaldarix.ui.action.RatingClickListener;
import com.zaldarix.ui.action.RecallClickListener;
import com.zaldarix.ui.action.RevokeClickListener;
import com.zaldarix.ui.action.SaveFileLongClickListener;
import com.zaldarix.ui.action.TransferClickListener;
import com.zaldarix.ui.action.VoicePlayClickListener;
import com.zaldarix.viewholder.QueueMessageHolder;
import com.zaldarix.viewholder.SystemMessageHolder;
import com.zaldarix.viewholder.TextMessageHolder;

import java.io.File;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The chat's rows: the agent's messages on the left (sent is true), the user's on the right
 * with their state (retryCount 1 sending, -1 failed and tapped to resend), system lines and the
 * queue line.
 */
public class ChatAdapter extends BaseAdapter {

    /**
     * Indexed by getItemViewType: 0-1 text, 2-3 image, 4-5 voice, then file, system and queue;
     * side 0 means sent, so sent messages use the _left entries.
     */
    private static final String[] LAYOUTS = {"kf5_message_item_with_text_left", "kf5_message_item_with_text_right",
            "kf5_message_item_with_image_left", "kf5_message_item_with_image_right", "kf5_message_item_with_voice_left",
            "kf5_message_item_with_voice_right", "kf5_message_item_with_file", "kf5_message_item_with_system",
            "kf5_message_item_with_queue"};

    private Activity activity;
    private List<ChatMessage> messages;
    /**
     * Download targets already started by this adapter, so rebinding a row before its file lands
     * does not request it again.
     */
    private Set<String> fetched = new HashSet<>();

    public ChatAdapter(Activity activity, List<ChatMessage> messages) {
        this.activity = activity;
        this.messages = messages;
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public ChatMessage getItem(int position) {
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Must cover every value getItemViewType returns, or ListView could hand a recycled row of
        // one layout to another.
        return LAYOUTS.length;
    }

    @Override
    public int getItemViewType(int position) {
        ChatMessage message = messages.get(position);
        // Sent messages take the first of each pair, so a sent image is 2 and an unsent voice is
        // 5; file, system and queue ignore the flag.
        int side = message.isSent() ? 0 : 1;
        MessageType type = message.getMessageType();
        if (type == MessageType.IMAGE) {
            return 2 + side;
        } else if (type == MessageType.VOICE) {
            return 4 + side;
        } else if (type == MessageType.FILE) {
            return 6;
        } else if (type == MessageType.SYSTEM) {
            return 7;
        } else if (type == MessageType.QUEUE_WAITING) {
            return 8;
        }
        return side;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(ResourceUtils.getLayoutId(LAYOUTS[type]), parent, false);
            // Holders are made only with a fresh row; for types 0, 1, 7 and 8 the switch reads
            // them back through getTag.
            if (type < 2) {
                new TextMessageHolder(convertView);
            } else if (type == 7) {
                new SystemMessageHolder(convertView);
            } else if (type == 8) {
                new QueueMessageHolder(convertView);
            }
        }
        ChatMessage message = messages.get(position);
        // The previous message, or null for the first row, goes to the text and system holders.
        ChatMessage last = position > 0 ? messages.get(position - 1) : null;
        // Stays null for file, system and queue rows, so a state label there gets no tap action.
        View.OnClickListener resend = null;
        switch (type) {
            case 0:
            case 1:
                ((TextMessageHolder) convertView.getTag()).bind(message, position, last);
                resend = new RecallClickListener(activity, position);
                break;
            case 2:
            case 3:
                ImageView image = find(convertView, "kf5_message_item_with_image");
                ImageLoadManager.getInstance().displayImage(imageUri(message.getAttachment()), image);
                if (type == 2) {
                    fetch(message.getAttachment(), StoragePaths.IMAGES_DIR, "." + message.getAttachment().getToken());
                }
                // Listeners are rebuilt on every bind because a recycled view may have served
                // another position.
                image.setOnClickListener(new TransferClickListener(activity, position));
                image.setOnLongClickListener(new SaveFileLongClickListener(activity, message, position));
                resend = new RevokeClickListener(activity, position);
                break;
            case 4:
            case 5:
                TextView voice = find(convertView, "kf5_message_item_with_voice");
                voice.setOnClickListener(new VoicePlayClickListener(message, position));
                if (type == 4) {
                    fetch(message.getAttachment(), StoragePaths.RECORDER_DIR, ".amr");
                }
                resend = new RatingClickListener(activity, position);
                break;
            case 6:
                TextView file = find(convertView, "kf5_message_item_with_file");
                // A file message without an attachment gets an empty name, so no text stays from a
                // recycled row.
                file.setText(message.getAttachment() != null ? message.getAttachment().getName() : "");
                file.setOnClickListener(new OpenFileClickListener(activity, message));
                file.setOnLongClickListener(new DownloadLongClickListener(activity, message));
                break;
            case 7:
                ((SystemMessageHolder) convertView.getTag()).bind(message, position, last);
                break;
            default:
                ((QueueMessageHolder) convertView.getTag()).bind(message, position);
                break;
        }
        // The lookup returns null when the layout has no state label, and the block is then
        // skipped.
        TextView state = find(convertView, "kf5_message_item_state");
        if (state != null) {
            // A retry count of 0 hides the label. Below 0 it shows the failure text and resends on
            // tap. Above 0 it shows the sending text and clears any tap left from a recycled row.
            state.setVisibility(message.getRetryCount() == 0 ? View.GONE : View.VISIBLE);
            state.setText(message.getRetryCount() < 0 ? "发送失败，点击重发" : "发送中...");
            state.setOnClickListener(message.getRetryCount() < 0 ? resend : null);
        }
        return convertView;
    }

    private static <T extends View> T find(View row, String name) {
        return row.findViewById(ResourceUtils.getIdId(name));
    }

    /**
     * The user's own image from its original file while that exists, otherwise its address.
     */
    private static String imageUri(UploadInfo info) {
        if (info == null) {
            return null;
        }
        // An empty metadata, or one naming a missing file, falls back to the tag.
        if (!TextUtils.isEmpty(info.getMetadata()) && new File(info.getMetadata()).exists()) {
            return "file://" + info.getMetadata();
        }
        return info.getTag();
    }

    /**
     * Saves an agent's image or voice message once, as dir + md5(url) + ext: where the image
     * preview and saving, and VoicePlayClickListener, look for it.
     */
    private void fetch(UploadInfo info, String dir, String ext) {
        // Only a tag starting with http is fetched; null attachments and other tags are skipped.
        if (info == null || TextUtils.isEmpty(info.getTag()) || !info.getTag().startsWith("http")) {
            return;
        }
        String name = FileNameUtils.getFileName(info.getTag()) + ext;
        // The disk check runs first; HashSet.add returns false for a target already started, so
        // each one is requested at most once per adapter.
        if (!new File(dir + name).exists() && fetched.add(dir + name)) {
            Downloader.getInstance(activity).download(info.getTag(), dir, name, new DownloadCallback() {
                @Override
                public void onSuccess(String result) {
                }
            });
        }
    }
}
