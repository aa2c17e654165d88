/*
 * Long-press handler that asks for confirmation in a dialog and, once confirmed, copies a fixed
 * text through NetworkUtils.copyText.
 */
package com.cyvelix.click;

import android.content.Context;
import android.view.View;

import com.cyvelix.base.BaseLongClickListener;
import com.cyvelix.util.NetworkUtils;
import com.cyvelix.view.ConfirmDialog;

public class CopyLongClickListener extends BaseLongClickListener {
    private String text;
    private ConfirmDialog dialog;

    public CopyLongClickListener(Context context, String text) {
        super(context);
        this.text = text;
    }

    @Override
    public boolean onLongClick(View view) {
        try {
            // The dialog is built on the first long press and reused on later ones, because the
            // text it copies never changes after construction.
            if (dialog == null) {
                dialog = new ConfirmDialog(context);
                dialog.setMessage("是否复制文本内容?").setNegativeButton("取消", null).setPositiveButton("复制", new ConfirmDialog.OnButtonClickListener() {
                    @Override
                    public void onClick(ConfirmDialog alertDialog) {
                        // The dialog is dismissed before copying, so it closes even if the copy
                        // fails.
                        alertDialog.dismiss();
                        NetworkUtils.copyText(text, context);
                    }
                });
            }
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returns true so the long press is consumed, even when building or showing the dialog
        // threw.
        return true;
    }
}
