/*
 * Wraps a Dialog whose window spans the full screen width and sits at the bottom edge, or at the
 * top after moveToTop(). Its content is given either as a layout resource or as a ready View. Both
 * constructors store their arguments and call setupDialog, which builds the dialog at once, so the
 * later setters act on that existing window.
 */
package com.branolia.android.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.branolia.android.util.ScreenUtils;

/**
 *
 * 自定义dialog的样子
 *
 * bottomDialog
 */

public class BottomDialog {
    private Dialog dialog;
    private int theme;
    private Context context;
    private View contentView;
    /**
     * 是否展示在屏幕顶部
     */
    private boolean atTop = false;
    /**
     * 使用动画资源设置dialog出现和退场的方式
     */
    private int windowAnim;

    public BottomDialog(Context context, int theme, int layoutRes) {
        this.theme = theme;
        this.context = context;
        contentView = View.inflate(context, layoutRes, null);
        setupDialog();
    }

    public BottomDialog(Context context, int theme, View contentView) {
        this.theme = theme;
        this.context = context;
        this.contentView = contentView;
        setupDialog();
    }

    private void setupDialog() {
        // A theme of 0 means the platform's default dialog theme is used.
        if (theme == 0) {
            dialog = new Dialog(context);
        } else {
            dialog = new Dialog(context, theme);
        }

        //不显示title
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        //把layout填充到dialog
        dialog.setContentView(contentView);
        // The attributes are read, edited and written back with setAttributes so that the width
        // and gravity take effect on the live window.
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();

        //宽度
        lp.width = ScreenUtils.getScreenWidth(context);

        // atTop and windowAnim still hold their defaults when the constructors reach this point,
        // so the dialog starts at the bottom with the theme's animations; moveToTop and
        // setWindowAnim apply any changes afterwards.
        if (atTop) {
            lp.gravity = Gravity.TOP;
        } else {
            lp.gravity = Gravity.BOTTOM;
        }

        if (windowAnim != 0) {
            dialogWindow.setWindowAnimations(windowAnim);
        }

        dialogWindow.setAttributes(lp);
    }

    /*
    * 点击外部是否消失
    * cancelable
     */
    public void showDialog(boolean cancelable) {
        // cancelable controls only outside-touch dismissal; the back key keeps the dialog's
        // default behaviour.
        if (dialog != null) {
            dialog.setCanceledOnTouchOutside(cancelable);
            dialog.show();
        }
    }

    /**
     * 移动到屏幕顶部
     */
    public void moveToTop() {
        // Sets the flag and rewrites the gravity on the current window; nothing here sets it back
        // to the bottom.
        atTop = true;
        if (dialog != null) {
            Window dialogWindow = dialog.getWindow();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            if (atTop) {
                lp.gravity = Gravity.TOP;
            } else {
                lp.gravity = Gravity.BOTTOM;
            }
            dialogWindow.setAttributes(lp);
        }
    }

    public void setWindowAnim(int windowAnim) {
        this.windowAnim = windowAnim;
        //dialog在构造时已创建，直接应用动画
        if (dialog != null && windowAnim != 0) {
            dialog.getWindow().setWindowAnimations(windowAnim);
        }
    }

    public View getContentView() {
        return contentView;
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
