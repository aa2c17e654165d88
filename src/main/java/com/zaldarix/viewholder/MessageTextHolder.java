/*
 * A view holder for a text chat row. The constructor looks up the avatar, message and date views
 * by resource name and applies the TextStyle from AudioPlayer.getTextStyle. bind then fills those
 * views for one message: it sets the avatar from a drawable resource, renders the rich text,
 * attaches a long-press copy listener, and decides whether to show the date header. Both methods
 * swallow exceptions, so a lookup or render failure leaves the row only partly filled.
 */
package com.zaldarix.viewholder;

import android.view.View;
import android.widget.TextView;

import com.zaldarix.protocol.ChatMessage;
import com.zaldarix.ui.action.CopyTextLongClickListener;
import com.cyvelix.base.BaseViewHolder;
import com.cyvelix.style.AudioPlayer;
import com.cyvelix.style.TextStyle;
import com.cyvelix.util.ImageLoadManager;
import com.cyvelix.util.NetworkUtils;
import com.cyvelix.util.RichTextUtils;
import de.hdodenhof.circleimageview.CircleImageView;
import com.cyvelix.view.RichTextView;

public final class MessageTextHolder extends BaseViewHolder {
    private RichTextView messageText;
    private CircleImageView avatar;
    private TextView dateText;
    private TextStyle theme;

    public MessageTextHolder(View itemView) {
        super(itemView.getContext());
        try {
            theme = AudioPlayer.getTextStyle();
            avatar = (CircleImageView) findViewByName(itemView, "kf5_message_item_with_text_head_img");
            messageText = (RichTextView) findViewByName(itemView, "kf5_message_item_with_text");
            dateText = (TextView) findViewByName(itemView, "kf5_tvDate");
            itemView.setTag(this);
            // With no style returned, the views keep the colours and size from their layout.
            if (null != theme) {
                messageText.setTextColor(theme.getBackgroundColor());
                messageText.setTextSize(theme.getTextSize());
                messageText.setLinkTextColor(theme.getLightColor());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void bind(ChatMessage message, int position, ChatMessage last) {
        try {
            ImageLoadManager.getInstance().displayImage("drawable://" + getResId("kf5_agent"), avatar);
            RichTextUtils.setRichText(context, messageText, message.getAvatarUrl());
            //set long click listener
            messageText.setOnLongClickListener(new CopyTextLongClickListener(context, message, position));
            if (position == 0) {
                // A timestamp below 1, such as an unset 0, falls back to the current time in
                // seconds.
                if (message.getTimestamp() < 1) {
                    dateText.setText(NetworkUtils.formatRelativeTime(System.currentTimeMillis() / 1000));
                } else {
                    dateText.setText(NetworkUtils.formatRelativeTime(message.getTimestamp()));
                }
                dateText.setVisibility(View.VISIBLE);
            } else {
                // The date shows when the gap exceeds 120 seconds. For example, with last at 1000
                // and message at 1121 the gap is 121 and the date is shown, while at 1120 it is
                // hidden. A null last always hides the date.
                if (null != last && message.getTimestamp() - last.getTimestamp() > 2 * 60) {
                    dateText.setText(NetworkUtils.formatRelativeTime(message.getTimestamp()));
                    dateText.setVisibility(View.VISIBLE);
                } else {
                    // Setting GONE explicitly matters because a reused row may still be VISIBLE
                    // from an earlier bind.
                    dateText.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
