/*
 * Parses HTML into styled text, replaces each inline image with a clickable [图片] label and each
 * link with an InlineClickSpan, then puts the result in the TextView with link taps turned on.
 */
package com.cyvelix.util;

import android.content.Context;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ImageSpan;
import android.text.style.URLSpan;
import android.widget.TextView;

import com.zaldarix.ui.action.InlineClickSpan;

/**
 * Shows HTML text with its links and images clickable: each image becomes the word [图片] that
 * opens the image viewer, and each link opens through InlineClickSpan.
 */
public class RichTextUtils {

    private static final String IMAGE_TAG = "[图片]";

    public static void setRichText(Context context, TextView textView, String html) {
        // A null html is shown as empty text.
        Spanned spanned = Html.fromHtml(html == null ? "" : html);
        SpannableStringBuilder builder = new SpannableStringBuilder(spanned);
        // Images first, from the end, so replacing their placeholder keeps earlier offsets valid.
        ImageSpan[] images = builder.getSpans(0, builder.length(), ImageSpan.class);
        for (int i = images.length - 1; i >= 0; i--) {
            ImageSpan image = images[i];
            int start = builder.getSpanStart(image);
            int end = builder.getSpanEnd(image);
            builder.removeSpan(image);
            // Html.fromHtml marks an image with a single placeholder character, so each
            // replacement makes the text three characters longer, and the new span covers exactly
            // the four characters of the label.
            builder.replace(start, end, IMAGE_TAG);
            // The span is given the image's source address, so a tap can open that image.
            builder.setSpan(new InlineClickSpan(context, image.getSource(), IMAGE_TAG), start,
                    start + IMAGE_TAG.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // Links are handled after images, so they use the final offsets; the visible text of each
        // link is kept and passed to the span together with its address.
        for (URLSpan link : builder.getSpans(0, builder.length(), URLSpan.class)) {
            int start = builder.getSpanStart(link);
            int end = builder.getSpanEnd(link);
            // The URLSpan is removed so that only the InlineClickSpan reacts to taps.
            builder.removeSpan(link);
            builder.setSpan(new InlineClickSpan(context, link.getURL(), builder.subSequence(start, end).toString()),
                    start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        textView.setText(builder);
        // Without LinkMovementMethod the spans would still be drawn, but taps would not reach
        // them.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
