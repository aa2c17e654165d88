/*
 * Builds the emoji table once, when the class loads. Each hex code in CODES is split on
 * underscores into code points, and those code points become the emoji's text. The same code
 * string names the emoji's drawable.
 */
package com.zaldarix.emojicon.emoji;

import com.cyvelix.util.ResourceUtils;

/**
 * The emoji set of the panel, one per kf5_emoji_&lt;code points&gt; drawable; each puts its own
 * characters into the input.
 */
public class EmojiconData {

    private static final String[] CODES = {
            "1f600", "1f601", "1f602", "1f603", "1f604", "1f605", "1f606", "1f607", "1f608", "1f609",
            "1f60a", "1f60b", "1f60c", "1f60d", "1f60e", "1f60f", "1f610", "1f611", "1f612", "1f613",
            "1f614", "1f615", "1f616", "1f617", "1f618", "1f619", "1f61a", "1f61b", "1f61c", "1f61d",
            "1f61e", "1f61f", "1f620", "1f621", "1f622", "1f623", "1f624", "1f625", "1f626", "1f627",
            "1f628", "1f629", "1f62a", "1f62b", "1f62c", "1f62d", "1f62e", "1f62f", "1f630", "1f631",
            "1f632", "1f633", "1f634", "1f635", "1f636", "1f637", "1f641", "1f642", "1f643", "1f644",
            "1f910", "1f911", "1f912", "1f913", "1f914", "1f915", "1f917", "1f47f", "2639", "263a",
            "0030", "0031", "0032", "0033", "0034", "0035", "0036", "0037", "0038", "0039",
            "0023", "002a_20e3"};

    public static final Emojicon[] EMOJICONS = new Emojicon[CODES.length];

    static {
        for (int i = 0; i < CODES.length; i++) {
            StringBuilder text = new StringBuilder();
            // A code such as 002a_20e3 holds two code points and gives a two-char text. A single
            // code above FFFF, such as 1f600, gives a surrogate pair.
            for (String point : CODES[i].split("_")) {
                text.appendCodePoint(Integer.parseInt(point, 16));
            }
            // charAt(0) keeps only the first char. For 1f600 that char is the high surrogate, so
            // every emoji in the same block shares this value.
            EMOJICONS[i] = new Emojicon(ResourceUtils.getDrawableId("kf5_emoji_" + CODES[i]), text.charAt(0), text.toString());
        }
    }
}
