/*
 * Binds an agent text chat row: a fixed agent avatar, rich-formatted message text with a
 * long-press copy action, and a time header. Styling from the shared TextStyle is applied once
 * when the holder is built, so each bind only sets content, the listener and the date's
 * visibility. The date rule matches the system-notice row: always shown on the first row,
 * otherwise only after a gap over 120.
 */
package com.zaldarix.viewholder;

import android.view.View;
import android.widget.TextView;

import com.zaldarix.protocol.ChatMessage;
import com.zaldarix.ui.action.CopyTextLongClickListener;
import com.cyvelix.base.BaseViewHolder;
import com.cyvelix.util.ImageLoadManager;
import com.cyvelix.util.NetworkUtils;
import com.cyvelix.util.RichTextUtils;
import com.cyvelix.style.AudioPlayer;
import com.cyvelix.style.TextStyle;
import de.hdodenhof.circleimageview.CircleImageView;
import com.cyvelix.view.RichTextView;

public final class TextMessageHolder extends BaseViewHolder {

    private TextStyle chatStyle;

    private CircleImageView avatar;

    private RichTextView contentText;

    private TextView dateText;

    public TextMessageHolder(View itemView) {
        super(itemView.getContext());
        try {
            chatStyle = AudioPlayer.getTextStyle();
            avatar = (CircleImageView) findViewByName(itemView, "kf5_message_item_with_text_head_img");
            contentText = (RichTextView) findViewByName(itemView, "kf5_message_item_with_text");
            dateText = (TextView) findViewByName(itemView, "kf5_tvDate");
            itemView.setTag(this);
            // Without a TextStyle from AudioPlayer, the text view keeps the colours and size from
            // its layout.
            if (null != chatStyle) {
                contentText.setTextColor(chatStyle.getBackgroundColor());
                contentText.setTextSize(chatStyle.getTextSize());
                contentText.setLinkTextColor(chatStyle.getLightColor());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void bind(ChatMessage message, int position, ChatMessage prevMessage) {
        try {
            ImageLoadManager.getInstance().displayImage("drawable://" + getResId("kf5_agent"), avatar);
            // The formatter gets the raw text; any exception during bind is printed and the row
            // keeps whatever it showed before.
            RichTextUtils.setRichText(context, contentText, message.getAvatarUrl());
            contentText.setOnLongClickListener(new CopyTextLongClickListener(context, message, position));
            if (position == 0) {
                // A zero or negative timestamp on the first row shows the current time in seconds
                // instead.
                if (message.getTimestamp() < 1) {
                    dateText.setText(NetworkUtils.formatTime(System.currentTimeMillis() / 1000L));
                } else {
                    dateText.setText(NetworkUtils.formatTime(message.getTimestamp()));
                }
                dateText.setVisibility(View.VISIBLE);
            } else {
                // On later rows, a null previous message hides the date, and so does a gap of
                // exactly 120.
                if (prevMessage != null && (message.getTimestamp() - prevMessage.getTimestamp() > 120)) {
                    dateText.setText(NetworkUtils.formatTime(message.getTimestamp()));
                    dateText.setVisibility(View.VISIBLE);
                } else {
                    dateText.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
