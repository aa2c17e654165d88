/*
 * ViewPager whose paging stays off until setCanScroll(true). While it is off, the pager never
 * intercepts touches, so its children still receive them, and any touch that reaches the pager
 * itself is consumed without paging.
 */
package com.branolia.android.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager禁止滑动
 */

public class CustomViewPager extends ViewPager {

    /**
     * Starts false, so swiping is disabled by default.
     */
    private boolean canScroll = false;

    public CustomViewPager(Context context) {
        super(context);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        if (!canScroll) {
            // 去除掉滑动的触碰事件
            return true;
        }

        return super.onTouchEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        if (!canScroll) {
            return false;
        }

        return super.onInterceptTouchEvent(ev);
    }

    public boolean isCanScroll() {
        return canScroll;
    }

    public void setCanScroll(boolean canScroll) {
        this.canScroll = canScroll;
    }
}
