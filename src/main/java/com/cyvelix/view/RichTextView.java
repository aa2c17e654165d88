/*
 * A plain TextView subclass with the two standard constructors, one for code and one for layout
 * inflation; it adds no behaviour of its own.
 */
package com.cyvelix.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The text of a chat row; RichTextUtils fills it with clickable links and images.
 */
public class RichTextView extends TextView {

    public RichTextView(Context context) {
        super(context);
    }

    public RichTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
