/*
 * A movement method for TextViews that highlights a pressed clickable span and tells short taps
 * from long presses. ACTION_DOWN over a span records downTime and paints a background colour
 * across that span. ACTION_UP or ACTION_CANCEL removes every BackgroundColorSpan in the buffer. An
 * UP more than 500 ms after the DOWN is passed to Touch.onTouchEvent, while a shorter UP
 * classifies the span text as phone, email or web URL. Touches that land off any span clear the
 * highlights and fall through to LinkMovementMethod.
 */
package com.zaldarix.ui.action;

import android.annotation.SuppressLint;
import android.content.Context;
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

public class TextLinkMovement extends LinkMovementMethod {

	private Context context;
	/**
	 * Starts at 0, so an UP that arrives without an earlier DOWN yields a huge difference and
	 * takes the long-press path.
	 */
	private long downTime = 0;
	private long upTime = 0;

	public TextLinkMovement(Context context) {
		this.context = context;
	}

	@SuppressLint("NewApi")
	@Override
	public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
		try {
			int action = event.getAction();
			// Other actions, such as ACTION_MOVE, go straight to super.
			if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_CANCEL) {
				int x = (int) event.getX();
				int y = (int) event.getY();
				// This converts view coordinates to layout coordinates by subtracting padding and
				// adding scroll. For example, a touch at x=50 with 16 px left padding and no
				// scroll gives x=34.
				x -= widget.getTotalPaddingLeft();
				y -= widget.getTotalPaddingTop();
				x += widget.getScrollX();
				y += widget.getScrollY();
				Layout layout = widget.getLayout();
				int line = layout.getLineForVertical(y);
				int off = layout.getOffsetForHorizontal(line, x);
                // A zero-length range returns the spans covering that offset; only the first one
                // is used.
                ClickableSpan[] links = buffer.getSpans(off, off, ClickableSpan.class);
                if (links.length != 0) {
                	if (action == MotionEvent.ACTION_UP) {
						upTime = System.currentTimeMillis();
						// For example, a DOWN at 1000 ms and an UP at 1600 ms gives 600, which
						// exceeds 500 and counts as a long press.
						if (Long.valueOf(upTime - downTime) > 500) {
							//Long Click
							BackgroundColorSpan[] backgroundColorSpans = buffer.getSpans(0, buffer.length(), BackgroundColorSpan.class);
							for (BackgroundColorSpan backgroundColorSpan : backgroundColorSpans) {
								buffer.removeSpan(backgroundColorSpan);
							}
							return Touch.onTouchEvent(widget, buffer, event);
						} else {
							BackgroundColorSpan[] backgroundColorSpans = buffer.getSpans(0, buffer.length(), BackgroundColorSpan.class);
							for (BackgroundColorSpan backgroundColorSpan : backgroundColorSpans) {
								buffer.removeSpan(backgroundColorSpan);
							}
							String str = buffer.subSequence(buffer.getSpanStart(links[0]), buffer.getSpanEnd(links[0])).toString();
							boolean isPhone = Patterns.PHONE.matcher(str).matches();
							boolean isEmail = Patterns.EMAIL_ADDRESS.matcher(str).matches();
							boolean isUrl = Patterns.WEB_URL.matcher(str).matches();
							if (isPhone) {
							} else if (isEmail) {
							} else if (isUrl) {
							}
						}
					} else if (action == MotionEvent.ACTION_DOWN) {
						downTime = System.currentTimeMillis();
						// INCLUSIVE_INCLUSIVE lets the highlight grow if text is inserted at
						// either edge of the link.
						BackgroundColorSpan backgroundColorSpan = new BackgroundColorSpan(Color.parseColor("#038cc2"));
						buffer.setSpan(backgroundColorSpan, buffer.getSpanStart(links[0]), buffer.getSpanEnd(links[0]), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
					} else {
						//remove BackgroundColoSpan
						BackgroundColorSpan[] backgroundColorSpans = buffer.getSpans(0, buffer.length(), BackgroundColorSpan.class);
						for (BackgroundColorSpan backgroundColorSpan : backgroundColorSpans) {
							buffer.removeSpan(backgroundColorSpan);
						}
					}
                    // Consuming the event here means LinkMovementMethod's own handling never runs
                    // for touches on a span.
                    return true;
                } else {
					// A DOWN, UP or CANCEL off any link also clears leftover highlights.
					BackgroundColorSpan[] backgroundColorSpans = buffer.getSpans(0, buffer.length(), BackgroundColorSpan.class);
					for (BackgroundColorSpan backgroundColorSpan : backgroundColorSpans) {
						buffer.removeSpan(backgroundColorSpan);
					}
				}
            }
			return super.onTouchEvent(widget, buffer, event);
		} catch (Exception e) {
			// Any exception, for instance a null layout before the view is laid out, falls back to
			// the default handling.
			return super.onTouchEvent(widget, buffer, event);
		}
	}
}
