/*
 * Drops any click that arrives within DEBOUNCE_MS of the last accepted one and forwards the rest
 * to onDebouncedClick; timing is kept separately for each listener instance.
 */
package com.branolia.android.widget;

import android.view.View;

import java.util.Calendar;

/**
 * 防止短时间内重复点击，两次点击间隔需超过DEBOUNCE_MS毫秒。
 */

public abstract class DebouncedClickListener implements View.OnClickListener {

    private long lastClickTime = 0;
    public static final int DEBOUNCE_MS = 1000;

    @Override
    public void onClick(View v) {
        Calendar calendar = Calendar.getInstance();
        long now = calendar.getTimeInMillis();
        // The test is strictly greater: after a click accepted at 5000 ms, a click at 6000 is
        // dropped and one at 6001 passes. Dropped clicks do not move the reference time.
        if ((now - lastClickTime) > DEBOUNCE_MS) {
            lastClickTime = now;
            onDebouncedClick(v);
        }
    }

    public abstract void onDebouncedClick(View v);

}
