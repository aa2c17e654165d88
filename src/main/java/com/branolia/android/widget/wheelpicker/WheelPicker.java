/*
 * A custom-drawn list in which each row is twice the text height, placed relative to the selected
 * index plus the current drag offset. While the finger moves, touch handling adds to dragOffset;
 * on release it turns the drag or the tap position into a step count, which select applies. Both
 * select and setSelectedItemPosition clamp the index and reset dragOffset, but only select
 * notifies the listener, and only when the index actually changes.
 */
package com.branolia.android.widget.wheelpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择器：竖直显示若干项，选中项居中高亮。上下拖动后停在最近的一项，
 * 点击上下方的项直接选中，选中变化时回调OnItemSelectedListener。
 * setSelectedItemPosition只改变选中项，不回调。
 */
public class WheelPicker extends View {

    /**
     * Used only in onMeasure, where the requested height is five rows.
     */
    private static final int VISIBLE_ITEMS = 5;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List data = new ArrayList();
    private int selectedPosition;
    /**
     * Pixels dragged since the last selection; a positive value moves the items down.
     */
    private float dragOffset;
    private float downY, lastY;
    private OnItemSelectedListener listener;

    public WheelPicker(Context context) {
        this(context, null);
    }

    public WheelPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(18 * getResources().getDisplayMetrics().scaledDensity);
    }

    public List getData() {
        return data;
    }

    public void setData(List data) {
        this.data = data == null ? new ArrayList() : data;
        // Clamps the old index into the new list. For an empty list min gives -1 and max then
        // gives 0, so the position is 0 even with no items.
        selectedPosition = Math.max(0, Math.min(selectedPosition, this.data.size() - 1));
        invalidate();
    }

    public int getSelectedItemPosition() {
        return selectedPosition;
    }

    public void setSelectedItemPosition(int position) {
        selectedPosition = Math.max(0, Math.min(position, data.size() - 1));
        dragOffset = 0;
        invalidate();
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    private float itemHeight() {
        // With the 18 sp text at scaledDensity 2.0, the text is 36 px and each row is 72 px, so
        // onMeasure asks for 360 px.
        return paint.getTextSize() * 2;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = resolveSize((int) (itemHeight() * VISIBLE_ITEMS), heightMeasureSpec);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerY = getHeight() / 2f;
        // This is the offset from the baseline to the text's vertical middle; subtracting it from
        // y centres each label on its row.
        float textOffset = (paint.descent() + paint.ascent()) / 2;
        for (int i = 0; i < data.size(); i++) {
            float y = centerY + (i - selectedPosition) * itemHeight() + dragOffset;
            if (y < -itemHeight() || y > getHeight() + itemHeight()) continue;
            paint.setColor(i == selectedPosition ? Color.BLACK : Color.GRAY);
            canvas.drawText(String.valueOf(data.get(i)), getWidth() / 2f, y - textOffset, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = event.getY();
                // Keeps a scrolling parent from taking over a gesture that started here.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                dragOffset += event.getY() - lastY;
                lastY = event.getY();
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                int steps;
                // A release within a quarter row of the press point (18 px for 72 px rows) counts
                // as a tap. With a view 360 px high, a tap at y 330 gives (330-180)/72, which
                // rounds to 2, so the row two below is selected.
                if (Math.abs(event.getY() - downY) < itemHeight() / 4) {
                    // 点击：选中被点的那一项
                    steps = Math.round((event.getY() - getHeight() / 2f) / itemHeight());
                } else {
                    // Dragging down moves the items down, so the selection moves up: a 150 px drag
                    // over 72 px rows rounds 2.08 to 2, giving -2 steps.
                    steps = -Math.round(dragOffset / itemHeight());
                }
                select(selectedPosition + steps);
                return true;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture snaps back to the current item with no selection change.
                dragOffset = 0;
                invalidate();
                return true;
        }
        return super.onTouchEvent(event);
    }

    private void select(int position) {
        // The old index is saved before setSelectedItemPosition overwrites it, so the change check
        // has something to compare against.
        int old = selectedPosition;
        setSelectedItemPosition(position);
        if (listener != null && !data.isEmpty() && selectedPosition != old) {
            listener.onItemSelected(this, data.get(selectedPosition), selectedPosition);
        }
    }

    public interface OnItemSelectedListener {
        void onItemSelected(WheelPicker picker, Object data, int position);
    }
}
