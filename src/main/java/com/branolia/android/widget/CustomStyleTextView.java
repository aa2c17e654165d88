/*
 * TextView that collects text pieces in a SpannableStringBuilder, each with an optional color and
 * size, and shows them together when apply() is called. append only fills the builder and returns
 * this for chaining; nothing appears on screen until apply sets the text and empties the builder
 * for the next round.
 */
package com.branolia.android.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 自定义样式的 TextView
 */
public class CustomStyleTextView extends TextView {

    /**
     * A color of 0 adds no color span, so fully transparent black cannot be applied through
     * append.
     */
    private static final int NO_COLOR = 0;
    /**
     * Any size not above 0 adds no size span.
     */
    private static final float NO_SIZE = -1f;
    private static final Typeface DEFAULT_TYPEFACE = null;

    private SpannableStringBuilder spannableBuilder = new SpannableStringBuilder();

    public CustomStyleTextView(Context context) {
        super(context);
    }

    public CustomStyleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomStyleTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public CustomStyleTextView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public CustomStyleTextView append(String text) {
        return append(text, NO_COLOR);
    }

    public CustomStyleTextView append(String text, int color) {
        return append(text, color, NO_SIZE);
    }

    public CustomStyleTextView append(String text, int color, float size) {
        return append(text, color, size, DEFAULT_TYPEFACE);
    }

    public CustomStyleTextView append(String text, int color, float size, Typeface typeface) {
        if (!TextUtils.isEmpty(text)) {
            // Example: after appending "Total " (6 chars), appending "12" spans indices 6 to 8.
            int startIndex = spannableBuilder.length();
            int endIndex = startIndex + text.length();
            spannableBuilder.append(text);

            if (color != NO_COLOR) {
                // Exclusive-exclusive spans do not stretch over text appended later next to them.
                spannableBuilder.setSpan(new ForegroundColorSpan(color), startIndex, endIndex,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            if (size > 0f) {
                // size is cast to int, and AbsoluteSizeSpan's one-argument constructor treats it
                // as pixels, so 14.7 becomes 14 px.
                spannableBuilder.setSpan(new AbsoluteSizeSpan((int) size), startIndex, endIndex,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return this;
    }

    /**
     * Shows the appended text and clears the builder for the next round.
     */
    public void apply() {
        super.setText(spannableBuilder);
        spannableBuilder.clear();
    }
}
