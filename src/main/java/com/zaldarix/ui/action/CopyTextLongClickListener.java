/*
 * Long-click listener that asks for confirmation in a ConfirmDialog and, once confirmed, passes a
 * value from the ChatMessage to NetworkUtils.copyText and shows a short toast.
 */
package com.zaldarix.ui.action;

import android.content.Context;
import android.view.View;

import com.zaldarix.protocol.ChatMessage;
import com.cyvelix.base.BaseLongClickListener;
import com.cyvelix.util.NetworkUtils;
import com.cyvelix.view.ConfirmDialog;

public class CopyTextLongClickListener extends BaseLongClickListener{

    private ChatMessage message;
    private int type;

    public CopyTextLongClickListener(Context context, ChatMessage message, int type){
        super(context);
        this.type = type;
        this.message = message;
    }

    @Override
    public boolean onLongClick(View view) {
        try {
            ConfirmDialog dialog = new ConfirmDialog(context);
            // A fresh dialog is built on every long click; the negative button has no listener, so
            // it only closes the dialog.
            dialog.setMessage("是否复制文本?").setNegativeButton("取消", null).setPositiveButton("复制", new ConfirmDialog.OnConfirmListener() {

                @Override
                public void onConfirm(ConfirmDialog cd) {
                    cd.dismiss();
                    // The value handed over is whatever message.getAvatarUrl() returns.
                    NetworkUtils.copyText(message.getAvatarUrl(), context);
                    showToast("已复制");
                }
            }).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returning true marks the long click as consumed, so no ordinary click follows it.
        return true;
    }
}
