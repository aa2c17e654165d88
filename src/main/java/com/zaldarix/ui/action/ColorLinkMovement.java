/*
 * Handles touches on a TextView so that pressing an InlineClickSpan paints a background highlight
 * over it and a quick release fires the span's click. On ACTION_DOWN the touched span is found and
 * highlighted, and the press time is stored. On ACTION_UP the time since that press decides
 * between calling onClick and passing the event to Touch.onTouchEvent. ACTION_CANCEL, or a touch
 * that hits no span, only strips the highlight. The highlight color comes from the TextStyle given
 * to the constructor, with a fixed fallback color when it is null.
 */
package com.zaldarix.ui.action;

import android.graphics.Color;
import android.text.Layout;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.method.Touch;
import android.text.style.BackgroundColorSpan;
import android.view.MotionEvent;
import android.widget.TextView;

import com.cyvelix.style.TextStyle;

public class ColorLinkMovement extends LinkMovementMethod{

    private long downTime = 0L;   //used to save time when user touch textview
    private long upTime = 0L;   //used to save time when user left from textview

    /**
     * May be null; onTouchEvent then highlights with the fixed hex color instead of
     * getPrimaryColor().
     */
    private TextStyle linkStyle;

    public ColorLinkMovement(TextStyle linkStyle){
        this.linkStyle = linkStyle;
    }

    @Override
    public boolean onTouchEvent(final TextView widget, final Spannable buffer, MotionEvent event) {
        try {
            int action = event.getAction();
            // Only these three actions are examined; any other action, such as ACTION_MOVE, skips
            // to the final return true and is reported as consumed without reaching the
            // superclass.
            if (action == MotionEvent.ACTION_UP ||
                    action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_CANCEL) {
                int x = (int) event.getX();
                int y = (int) event.getY();

                // Converts the touch point from view coordinates to layout coordinates: padding is
                // subtracted and scroll added. Example: getX() 120, total left padding 20, scrollX
                // 0 gives x 100.
                x -= widget.getTotalPaddingLeft();
                y -= widget.getTotalPaddingTop();

                x += widget.getScrollX();
                y += widget.getScrollY();

                Layout layout = widget.getLayout();
                int line = layout.getLineForVertical(y);
                // Maps the layout point to the character offset nearest x on the touched line.
                int off = layout.getOffsetForHorizontal(line, x);
                final InlineClickSpan[] link = buffer.getSpans(off, off, InlineClickSpan.class);

                if (link.length != 0) {
                    // Both branches below clear every BackgroundColorSpan in the whole buffer, not
                    // only the one added on DOWN.
                    if (action == MotionEvent.ACTION_UP) {  //when the gesture is compeleted

                        upTime = System.currentTimeMillis();
                        // Example: DOWN stamped at 1000 ms and UP at 1300 gives 300, so the click
                        // fires; UP at 1600 gives 600, so no click happens and Touch handles the
                        // event.
                        if (upTime - downTime > 500) {  //from user down the link to user up the link have a long time about 500 ms

                            BackgroundColorSpan[] colorSpans = buffer.getSpans(0, buffer.length(), BackgroundColorSpan.class);
                            for (BackgroundColorSpan span : colorSpans) {
                                buffer.removeSpan(span);
                            }
                            return Touch.onTouchEvent(widget, buffer, event);
                        } else {
                            //remove the color span
                            BackgroundColorSpan[] colorSpans = buffer.getSpans(0, buffer.length(), BackgroundColorSpan.class);
                            for (BackgroundColorSpan span : colorSpans) {
                                buffer.removeSpan(span);
                            }
                            link[0].onClick(widget);  //click the link
                        }
                    } else if (action == MotionEvent.ACTION_DOWN) { //when the gesture is begaining
                        downTime = System.currentTimeMillis();
                        // The highlight covers exactly link[0]'s start and end.
                        buffer.setSpan(linkStyle != null ? new BackgroundColorSpan(linkStyle.getPrimaryColor()) : new BackgroundColorSpan(Color.parseColor("#038cc2")), buffer.getSpanStart(link[0]), buffer.getSpanEnd(link[0]), Spannable.SPAN_INCLUSIVE_INCLUSIVE);    //add the color to span

                    } else {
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
            // Any exception from the lookup or the span changes is printed, and the event is still
            // reported as consumed.
            e.printStackTrace();
        }
        return true;
    }
}
