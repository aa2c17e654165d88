/*
 * Shows a modal loading dialog with an optional icon, a message and a row of dots in which one dot
 * at a time is lit in turn. The constructor inflates the layout, builds the dots in code and wraps
 * them in a Dialog. show() then posts a DotTicker to a Handler, and each tick advances the lit dot
 * and posts itself again, so the dots cycle every dotInterval ms until dismiss() removes the
 * pending tick. Construct it on a thread with a Looper, since the Handler binds to the current
 * thread.
 */
package com.branolia.android.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.branolia.android.R;
import com.branolia.android.util.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

/**
 *
 *展示加载中的（带省略号）对话框
 *
 */

public class AutoDotDialog {

    private Dialog dialog;
    private TextView messageView;
    private ImageView iconView;
    public static final int DEFAULT_THEME = R.style.CommonAutoDotDialog;
    private View contentView;

    //dots
    private List<ImageView> dots = null;
    /**
     * Row that holds the dot ImageViews; hiding it before show() also keeps the ticker from being
     * started.
     */
    private LinearLayout dotLayout;
    /**
     * Count of ticks since construction; dismiss() does not reset it, so a dialog shown again
     * resumes the cycle where it stopped.
     */
    private int currentDot = 0;
    public static final int DEFAULT_DOT_COUNT = 3;
    private int dotCount = 3;
    public static final int DEFAULT_DOT_INTERVAL = 300;
    private int dotInterval = 300;

    private Handler handler;
    private DotTicker ticker;

    private int theme;
    private Context context;

    public AutoDotDialog(Context context) {
        this(context, DEFAULT_DOT_COUNT, DEFAULT_DOT_INTERVAL, R.style.CommonAutoDotDialog);
    }

    public AutoDotDialog(Context context, int dotCount) {
        this(context, dotCount, DEFAULT_DOT_INTERVAL, DEFAULT_THEME);
    }

    public AutoDotDialog(Context context, int dotCount, int interval) {
        this(context, dotCount, interval, DEFAULT_THEME);
    }

    /**
     * All other constructors end here. dotCount sets how many dots initViews builds, once, while
     * interval can still be changed later through setInterval.
     */
    public AutoDotDialog(Context context, int dotCount, int interval, int theme) {
        this.context = context;
        this.dotCount = dotCount;
        this.dotInterval = interval;
        this.theme = theme;
        initViews();
    }

    private void initViews() {
        //填充解析布局文件
        contentView = LayoutInflater.from(context).inflate(R.layout.dialog_auto_dot, null);
        messageView = (TextView) contentView.findViewById(R.id.id_tv_loadingmsg);
        iconView = (ImageView) contentView.findViewById(R.id.id_image);

        //直接使用代码创建圆点
        dotLayout = (LinearLayout) contentView.findViewById(R.id.id_auto_dot);
        dots = new ArrayList<>(dotCount);
        // Each dot gets width 0 and weight 1, so the dots share the row's width evenly; only the
        // first starts lit, matching currentDot 0.
        for (int i = 0; i < dotCount; i++) {
            ImageView dot = new ImageView(context);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    0,
                    LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f
            );
            int padding = (int) ScreenUtils.dp2px(context, 5.0f);
            dot.setPadding(padding, padding, padding, padding);
            dot.setLayoutParams(layoutParams);
            if (i == 0) {
                dot.setImageResource(R.drawable.dot_light);
            } else {
                dot.setImageResource(R.drawable.dot_dark);
            }
            dotLayout.addView(dot);
            dots.add(dot);

        }

        // The handler and this single ticker instance are reused for every tick, so clearing the
        // handler's queue cancels the whole cycle.
        handler = new Handler();
        ticker = new DotTicker();

        createDialog();
    }

    private void createDialog() {
        // Defaults to neither back-key cancel nor outside-touch cancel; the two setters below can
        // change this after construction.
        dialog = new Dialog(context, theme);
        dialog.setContentView(contentView);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
    }

    public void setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
    }

    public void setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
    }

    public void setIconRes(int iconRes) {
        iconView.setImageResource(iconRes);
    }

    public void setIconDrawable(Drawable drawable) {
        iconView.setImageDrawable(drawable);
    }

    public void setMessage(CharSequence message) {
        messageView.setText(message);
    }

    public void setMessageRes(int messageRes) {
        messageView.setText(messageRes);
    }

    public int getInterval() {
        return dotInterval;
    }

    /**
     * Only ticks posted after this call use the new value, since each post reads dotInterval at
     * that moment.
     */
    public void setInterval(int interval) {
        this.dotInterval = interval;
    }

    public void setIconVisible(boolean visible) {
        if (visible) {
            iconView.setVisibility(View.VISIBLE);
        } else {
            iconView.setVisibility(View.GONE);
        }
    }

    public void setMessageVisible(boolean visible) {
        if (visible) {
            messageView.setVisibility(View.VISIBLE);
        } else {
            messageView.setVisibility(View.GONE);
        }
    }

    public void setDotsVisible(boolean visible) {
        if (visible) {
            dotLayout.setVisibility(View.VISIBLE);
        } else {
            dotLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Does nothing if the dialog is already showing, so repeated calls do not start a second
     * ticker chain.
     */
    public void show() {
        if (dialog != null && dialog.getWindow() != null) {
            if (!dialog.isShowing()) {
                dialog.show();
                //发送消息，在dotInterval之后执行，更新圆点的状态
                if (dotLayout.isShown()) {
                    handler.postDelayed(ticker, dotInterval);
                }
            }
        }
    }

    //点亮下一个圆点
    private void advanceDot() {
        currentDot++;
        int dotCount = dots.size();
        // Worked example with 3 dots: after the fourth tick currentDot is 4, and 4 % 3 = 1, so the
        // second dot lights and the other two go dark.
        int activeDot = currentDot % dotCount;
        for (int i = 0; i < dotCount; i++) {
            if (activeDot == i) {
                dots.get(i).setImageResource(R.drawable.dot_light);
            } else {
                dots.get(i).setImageResource(R.drawable.dot_dark);
            }
        }
        // Posting again here is what keeps the cycle running; dismiss() breaks it by clearing the
        // handler's queue.
        if (dialog != null && handler != null) {
            //发送消息，在dotInterval之后执行，更新圆点的状态
            handler.postDelayed(ticker, dotInterval);
        }
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            if (dialog.getWindow() != null) {
                dialog.dismiss();
            }
            // A null token removes every pending tick of this handler, whether or not the window
            // was still present.
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Runs on the handler's thread and only forwards to advanceDot, which schedules the next run.
     */
    private class DotTicker implements Runnable {
        @Override
        public void run() {
            advanceDot();
        }
    }


    public enum DisplayMode {
        Msg, //只展示文本数据，无图标
        ImgMsg,//有文本，有图标
        MsgDot,//有文本，有dot
        ImgMsgDot,//有文本，有图标，有dot
        Dot //无文本
    }


}
