/*
 * Touch handler for TextViews holding InlineClickSpan links: pressing a link shades its range with
 * a fixed background color, and releasing it within 500 ms calls the span's onClick. A longer
 * press clears the shading and hands the UP event to Touch.onTouchEvent instead of clicking.
 * ACTION_CANCEL, or a touch on a spot with no link, only clears the shading. The press timestamp
 * in downTime ties each DOWN to the next UP and is shared by every gesture the instance receives.
 */
package com.zaldarix.ui.action;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.graphics.Color;
import android.text.Layout;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.method.Touch;
import android.text.style.BackgroundColorSpan;
import android.view.MotionEvent;
import android.widget.TextView;


@SuppressLint("NewApi")
@TargetApi(8)
public class HighlightLinkMovement extends LinkMovementMethod {

    private long downTime = 0L;   //used to save time when user touch textview
    private long upTime = 0L;   //used to save time when user left from textview

    @SuppressLint("NewApi")
    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        try {
            int action = event.getAction();

            // Other actions bypass everything and fall through to return true, so they are
            // consumed and never reach LinkMovementMethod.
            if (action == MotionEvent.ACTION_UP ||
                    action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_CANCEL) {
                int x = (int) event.getX();
                int y = (int) event.getY();

                // Padding removal and scroll addition turn the view-relative point into a layout
                // position; for example y 60 with top padding 10 and scrollY 200 becomes 250.
                x -= widget.getTotalPaddingLeft();
                y -= widget.getTotalPaddingTop();

                x += widget.getScrollX();
                y += widget.getScrollY();

                Layout layout = widget.getLayout();
                int line = layout.getLineForVertical(y);
                // Picks the line from the vertical position, then the nearest character offset on
                // that line.
                int off = layout.getOffsetForHorizontal(line, x);
                // A zero-width range at off returns every InlineClickSpan covering that character; only
                // the first is used.
                InlineClickSpan[] link = buffer.getSpans(off, off, InlineClickSpan.class);

                if (link.length != 0) {
                    if (action == MotionEvent.ACTION_UP) {  //when the gesture is compeleted

                        upTime = System.currentTimeMillis();

                        // Example: DOWN at 2000 ms and UP at 2400 gives 400, which clicks; UP at
                        // 2700 gives 700, which does not.
                        if (upTime - downTime > 500) {  //from user down the link to user up the link have a long time about 500 ms

                            // Clears every BackgroundColorSpan in the buffer, including any set by
                            // other code, not only this class's highlight.
                            BackgroundColorSpan[] colorSpans = buffer.getSpans(0, buffer.length(), BackgroundColorSpan.class);

                            for (BackgroundColorSpan span : colorSpans) {
                                buffer.removeSpan(span);
                            }
                            // Long presses go to the framework Touch helper, whose return value
                            // becomes this method's result.
                            return Touch.onTouchEvent(widget, buffer, event);
                        } else {
                            //remove the color span
                            BackgroundColorSpan[] colorSpans = buffer.getSpans(0, buffer.length(), BackgroundColorSpan.class);
                            for (BackgroundColorSpan span : colorSpans) {
                                buffer.removeSpan(span);
                            }
                            link[0].onClick(widget);
                        }
                    } else if (action == MotionEvent.ACTION_DOWN) { //when the gesture is begaining
                        downTime = System.currentTimeMillis();
                        // The highlight spans link[0]'s range; the color is the same every time
                        // since this class takes no style.
                        buffer.setSpan(new BackgroundColorSpan(Color.parseColor("#038cc2")), buffer.getSpanStart(link[0]), buffer.getSpanEnd(link[0]), Spannable.SPAN_INCLUSIVE_INCLUSIVE);    //add the color to span
                    }
                    else {
                        //remove the color span
                        BackgroundColorSpan[] colorSpans = buffer.getSpans(0, buffer.length(), BackgroundColorSpan.class);
                        for (BackgroundColorSpan span : colorSpans) {
                            buffer.removeSpan(span);
                        }
                    }

                    return true;
                } else {
                    BackgroundColorSpan[] colorSpans = buffer.getSpans(0, buffer.length(), BackgroundColorSpan.class);
                    for (BackgroundColorSpan span : colorSpans) {
                        buffer.removeSpan(span);
                    }
                }
            }
        }catch (Exception e){
            // Exceptions are printed and swallowed; the method still returns true.
            e.printStackTrace();
        }
        return true;
    }
}
