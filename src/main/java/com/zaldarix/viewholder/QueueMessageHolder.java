/*
 * Binds a queue-status chat row: the constructor finds the content and cancel text views and
 * stores the holder as the row's tag, and bind sets the message text and gives the cancel view a
 * ReSendClickListener for that row's position.
 */
package com.zaldarix.viewholder;

import android.view.View;
import android.widget.TextView;

import com.zaldarix.protocol.ChatMessage;
import com.zaldarix.ui.action.ReSendClickListener;
import com.cyvelix.base.BaseViewHolder;

public final class QueueMessageHolder extends BaseViewHolder {

    private TextView queueContent;

    private TextView cancelQueue;

    public QueueMessageHolder(View itemView) {
        super(itemView.getContext());
        try {
            // If a lookup throws, the exception is printed and the remaining fields stay null.
            queueContent = (TextView) findViewByName(itemView, "kf5_message_item_queue_content");
            cancelQueue = (TextView) findViewByName(itemView, "kf5_message_item_cancel_queue");
            itemView.setTag(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void bind(ChatMessage message, int position) {
        try {
            queueContent.setText(message.getAvatarUrl());
            cancelQueue.setOnClickListener(new ReSendClickListener(context, position));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
