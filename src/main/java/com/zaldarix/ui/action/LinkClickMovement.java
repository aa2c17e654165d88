/*
 * Touch handler for any ClickableSpan in a TextView that times each press: a press shades the
 * span, a release within 500 ms may click it, and a longer hold or a cancel clears the shading.
 * Before clicking it reads the span's text and skips onClick when that text matches
 * Patterns.PHONE, EMAIL_ADDRESS or WEB_URL. Events that touch no span, or are not DOWN, UP or
 * CANCEL, go on to LinkMovementMethod.onTouchEvent, and so does any event whose handling threw.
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
import android.text.style.ClickableSpan;
import android.util.Patterns;
import android.view.MotionEvent;
import android.widget.TextView;

@SuppressLint("NewApi")
@TargetApi(8)
public class LinkClickMovement extends LinkMovementMethod {

    private long downTime = 0L;   //used to save time when user touch textview
    private long upTime = 0L;   //used to save time when user left from textview

    @SuppressLint("NewApi")
    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        // Assigned on both the normal and the exception path, so it always holds a value at the
        // return.
        boolean touchEventHandled;
        try {
            int action = event.getAction();

            if (action == MotionEvent.ACTION_UP ||
                    action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_CANCEL) {
                int x = (int) event.getX();
                int y = (int) event.getY();

                x -= widget.getTotalPaddingLeft();
                y -= widget.getTotalPaddingTop();

                x += widget.getScrollX();
                y += widget.getScrollY();

                Layout layout = widget.getLayout();
                int line = layout.getLineForVertical(y);
                int off = layout.getOffsetForHorizontal(line, x);
                // Matches ClickableSpan, so framework URLSpan links are found as well as custom
                // clickable spans.
                ClickableSpan[] link = buffer.getSpans(off, off, ClickableSpan.class);

                if (link.length != 0) {
                    if (action == MotionEvent.ACTION_UP) {  //when the gesture is compeleted

                        upTime = System.currentTimeMillis();

                        // Example: DOWN at 500 ms and UP at 900 gives 400, which may click; UP at
                        // 1200 gives 700, which goes to Touch instead.
                        if (upTime - downTime > 500) {  //from user down the link to user up the link have a long time about 500 ms

                            // Clears every BackgroundColorSpan in the buffer, not only the
                            // highlight set on DOWN.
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
                            // Cuts the span's covered text out of the buffer between its start and
                            // end.
                            String data = buffer.subSequence(buffer.getSpanStart(link[0]), buffer.getSpanEnd(link[0])).toString();
                            // A span whose whole text is a phone number, email address or web URL
                            // is left unclicked here, though the press was still consumed.
                            if (Patterns.PHONE.matcher(data).matches() || Patterns.EMAIL_ADDRESS.matcher(data).matches() || Patterns.WEB_URL.matcher(data).matches()){
                                //do nothing
                            }else {
                                link[0].onClick(widget);
                            }
                        }
                    } else if (action == MotionEvent.ACTION_DOWN) { //when the gesture is begaining
                        downTime = System.currentTimeMillis();
                        buffer.setSpan(new BackgroundColorSpan(Color.parseColor("#038cc2")), buffer.getSpanStart(link[0]), buffer.getSpanEnd(link[0]), Spannable.SPAN_INCLUSIVE_INCLUSIVE);    //add the color to span
                    }
                    else {
                        //remove the color span
                        BackgroundColorSpan[] colorSpans = buffer.getSpans(0, buffer.length(), BackgroundColorSpan.class);
                        for (BackgroundColorSpan span : colorSpans) {
                            buffer.removeSpan(span);
                        }
                    }

                    // DOWN, UP and CANCEL on a span return here and never reach the superclass.
                    return true;
                } else {
                    // Off-span touches clear the shading, then fall through to the superclass call
                    // below.
                    BackgroundColorSpan[] colorSpans = buffer.getSpans(0, buffer.length(), BackgroundColorSpan.class);
                    for (BackgroundColorSpan span : colorSpans) {
                        buffer.removeSpan(span);
                    }
                }
            }
            // Reached for actions other than DOWN, UP and CANCEL and for touches that miss every
            // span.
            touchEventHandled = super.onTouchEvent(widget, buffer, event);
        }catch (Exception e){
            // On any exception the superclass still gets the event; an exception thrown by that
            // call propagates to the caller.
            touchEventHandled = super.onTouchEvent(widget, buffer, event);
        }
        return touchEventHandled;
    }
}
