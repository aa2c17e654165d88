/*
 * Binds a system-notice chat row and decides whether it shows a time header. bind sets the notice
 * text, then shows the date on the first row, or when this message's timestamp is more than 120
 * past the previous one, and hides it otherwise.
 */
package com.zaldarix.viewholder;

import android.view.View;
import android.widget.TextView;

import com.zaldarix.protocol.ChatMessage;
import com.cyvelix.base.BaseViewHolder;
import com.cyvelix.util.NetworkUtils;

public final class SystemMessageHolder extends BaseViewHolder {

    private TextView systemText;

    private TextView dateText;

    public SystemMessageHolder(View itemView) {
        super(itemView.getContext());
        try {
            systemText = (TextView) findViewByName(itemView, "kf5_message_item_system");
            dateText = (TextView) findViewByName(itemView, "kf5_tvDate");
            itemView.setTag(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void bind(ChatMessage message, int position, ChatMessage prevMessage) {
        try {
            systemText.setText(message.getAvatarUrl());
            if (position == 0) {
                // A timestamp below 1 on the top row falls back to the current time, converted
                // from milliseconds to seconds.
                if (message.getTimestamp() < 1) {
                    dateText.setText(NetworkUtils.formatTime(System.currentTimeMillis() / 1000L));
                } else {
                    dateText.setText(NetworkUtils.formatTime(message.getTimestamp()));
                }
                dateText.setVisibility(View.VISIBLE);
            } else {
                // Example: previous 1000 and current 1121 give 121, so the date shows; current
                // 1120 gives exactly 120 and the date is hidden, as it is when there is no
                // previous message.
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
