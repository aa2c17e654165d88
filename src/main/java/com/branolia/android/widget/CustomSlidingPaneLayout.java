package com.branolia.android.widget;

import android.content.Context;
import android.support.v4.view.MotionEventCompat;
import android.support.v4.widget.SlidingPaneLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * 侧滑栏
 */
public class CustomSlidingPaneLayout extends SlidingPaneLayout {

    private float downX;
    private float downY;
    private boolean canOpen = true;
    private float edgeSlop;

    public CustomSlidingPaneLayout(Context context) {
        this(context, null);
    }

    public CustomSlidingPaneLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomSlidingPaneLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The edge slop is the system distance that counts as touching the screen edge.
        edgeSlop = ViewConfiguration.get(context).getScaledEdgeSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (MotionEventCompat.getActionMasked(ev)) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float x = ev.getX();
                float y = ev.getY();
                // The event passes through when opening is allowed and the touch began within the
                // edge slop, or isOpen() is true, or no child can scroll horizontally.
                if (canOpen && (!(downX > edgeSlop) || isOpen() || !canScroll(this, false, Math.round(x - downX), Math.round(x), Math.round(y)))) {
                    break;
                }
                // Cancel the gesture so the pane is not dragged open
                MotionEvent obtain = MotionEvent.obtain(ev);
                obtain.setAction(MotionEvent.ACTION_CANCEL);
                return super.onInterceptTouchEvent(obtain);
        }
        return super.onInterceptTouchEvent(ev);
    }

    public void setCanOpen(boolean canOpen) {
        this.canOpen = canOpen;
    }
}
