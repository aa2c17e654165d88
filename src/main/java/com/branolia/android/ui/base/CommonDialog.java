/*
 * Dialog built on a single inflated layout whose title, message, buttons and progress bar are
 * changed through setters after construction. Everything is inflated and set as content in the
 * constructor, so all setters work before show is called. The cancel button dismisses the dialog
 * by default; the sure button does nothing until a listener is set.
 */
package com.branolia.android.ui.base;

import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.branolia.android.R;

/**
 * Desc: 通用对话框：标题、进度、消息或自定义内容，取消与确定按钮
 */
public class CommonDialog extends Dialog {

    private final View rootView;
    private final TextView titleView, messageView, sureView, cancelView;

    public CommonDialog(Context context) {
        super(context);
        // Android requires window features to be requested before setContentView, so this call
        // must stay ahead of it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        rootView = View.inflate(context, R.layout.dialog_base_common, null);
        titleView = (TextView) rootView.findViewById(R.id.dialog_title_txt);
        messageView = (TextView) rootView.findViewById(R.id.dialog_message_txt);
        sureView = (TextView) rootView.findViewById(R.id.dialog_sure);
        cancelView = (TextView) rootView.findViewById(R.id.dialog_cancel);
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setContentView(rootView);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * 用自定义内容替换消息
     */
    public void setContent(View content) {
        // The custom view goes into the dialog_content container after its current children are
        // removed; a view that already has a parent makes addView throw.
        messageView.setVisibility(View.GONE);
        ViewGroup container = (ViewGroup) rootView.findViewById(R.id.dialog_content);
        container.removeAllViews();
        container.addView(content);
    }

    public void hideProgress() {
        rootView.findViewById(R.id.dialog_progressbar).setVisibility(View.GONE);
    }

    public void hideTitle() {
        titleView.setVisibility(View.GONE);
    }

    /**
     * Overloads Dialog.setTitle with a String parameter; a CharSequence argument goes to Dialog's
     * own setTitle instead.
     */
    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setTitleColor(int color) {
        titleView.setTextColor(color);
    }

    public void setMessage(int resId) {
        messageView.setText(resId);
    }

    public void setMessageColor(int color) {
        messageView.setTextColor(color);
    }

    public void setSureText(int resId) {
        sureView.setText(resId);
    }

    public void setSureTextColor(int color) {
        sureView.setTextColor(color);
    }

    public void setSureTextColors(ColorStateList colors) {
        sureView.setTextColor(colors);
    }

    public void setSureEnabled(boolean enabled) {
        sureView.setEnabled(enabled);
    }

    public void setSureClickListener(View.OnClickListener listener) {
        sureView.setOnClickListener(listener);
    }

    /**
     * Replaces the default dismiss listener, so the new listener must dismiss the dialog itself if
     * it should close.
     */
    public void setCancelClickListener(View.OnClickListener listener) {
        cancelView.setOnClickListener(listener);
    }

    public void setCancelOnTouchOutside(boolean cancel) {
        setCanceledOnTouchOutside(cancel);
    }
}
