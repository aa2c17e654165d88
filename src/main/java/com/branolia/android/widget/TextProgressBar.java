/*
 * ProgressBar that draws its progress as a whole-number percentage centred over the bar; the label
 * is recomputed on each setProgress call and painted in onDraw.
 */
package com.branolia.android.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import com.branolia.android.StyleableAttrs;

public class TextProgressBar extends ProgressBar{

    private Paint paint;
    private String text;
    private Rect textBounds = new Rect();

    public TextProgressBar(Context context) {
        this(context, null);
    }

    public TextProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TextProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        loadAttributes(context, attrs);
        // Runs after the paint exists and fills text, so onDraw never sees a null label.
        setProgress(0);
    }

    private void loadAttributes(Context context, AttributeSet attrs) {
        TypedArray arr = context.obtainStyledAttributes(attrs, StyleableAttrs.Styleable.TextProgressBar);
        int color = arr.getColor(0, Color.BLACK);
        float size = arr.getDimension(1, 15f);
        arr.recycle();
        paint = new Paint();
        paint.setColor(color);
        paint.setTextSize(size);
    }

    @Override
    public synchronized void setProgress(int progress) {
        // The label is updated before the superclass stores the value.
        setText(progress);
        super.setProgress(progress);
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Measures the text so its bounds' centre can be aligned with the view's centre.
        paint.getTextBounds(text, 0, text.length(), textBounds);
        int x = (getWidth() / 2) - textBounds.centerX();
        int y = (getHeight() / 2) - textBounds.centerY();
        canvas.drawText(text, x, y, paint);
    }

    private void setText(int progress) {
        // Integer division truncates: progress 37 with max 200 gives 3700 / 200 = 18, shown as
        // "18%"; max must not be 0.
        int i = (progress * 100) / getMax();
        text = String.valueOf(i) + "%";
    }
}
