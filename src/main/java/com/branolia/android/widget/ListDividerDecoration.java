/*
 * Draws solid dividers for a RecyclerView on top of its items, one after each child currently laid
 * out. A VERTICAL list gets horizontal bars below each child, spanning the parent's width inside
 * its padding. A HORIZONTAL list gets vertical bars to the right of each child, spanning the
 * parent's height inside its padding. Colour and thickness come from setColor and setSize.
 */
package com.branolia.android.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class ListDividerDecoration extends RecyclerView.ItemDecoration {
    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;

    private int orientation;
    private Paint paint;
    private int color;
    /**
     * Divider thickness in pixels; it starts at 0, which draws empty rectangles until setSize is
     * called.
     */
    private int size;

    public ListDividerDecoration() {
        this(VERTICAL);
    }

    public ListDividerDecoration(int orientation) {
        this.orientation = orientation;
        this.paint = new Paint();
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(c, parent, state);
        if (orientation == VERTICAL) {
            drawHorizontalDivider(c, parent);
        } else {
            drawVerticalDivider(c, parent);
        }
    }

    public void setColor(int color) {
        // The field is kept alongside the paint, but drawing reads only the paint.
        this.color = color;
        this.paint.setColor(color);
    }

    public void setSize(int size) {
        this.size = size;
    }

    protected void drawVerticalDivider(Canvas c, RecyclerView parent) {
        final int top = parent.getPaddingTop();
        final int bottom = parent.getHeight() - parent.getPaddingBottom();
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Starts after the child's right margin, so the bar sits beyond the margin rather than
            // over it.
            final int left = child.getRight() + layoutParams.rightMargin;
            final int right = left + size;
            c.drawRect(left, top, right, bottom, paint);
        }
    }

    protected void drawHorizontalDivider(Canvas c, RecyclerView parent) {
        final int left = parent.getPaddingLeft();
        final int right = parent.getWidth() - parent.getPaddingRight();
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Example: a child with bottom 200 and bottom margin 4, with size 2, gets a bar from y
            // 204 to y 206.
            final int top = child.getBottom() + layoutParams.bottomMargin;
            final int bottom = top + size;
            c.drawRect(left, top, right, bottom, paint);
        }
    }

}
