/*
 * Shared color and size constants used as defaults by the style classes. The colors are ARGB ints;
 * those parsed with Color.parseColor from six-digit hex get full alpha.
 */
package com.cyvelix.style;

import android.graphics.Color;

public class ThemeColors {
    public static final int COLOR_WHITE = 0xFFFFFFFF;
    public static final int COLOR_BLACK = 0xFF000000;

    public static final int COLOR_TEXT_DARK = Color.parseColor("#3E4245");
    public static final int COLOR_TEXT_GRAY = Color.parseColor("#a0a0a0");
    public static final int COLOR_RED = Color.parseColor("#FF0000");
    public static final int COLOR_HINT = Color.parseColor("#8d8d8d");
    public static final int COLOR_DARK_GRAY = Color.parseColor("#424345");
    /**
     * COLOR_GRAY and COLOR_TEXT_GRAY hold the same value, as do COLOR_DARKER and COLOR_DARK_GRAY.
     * They are separate constants, so editing one leaves its twin unchanged.
     */
    public static final int COLOR_GRAY = Color.parseColor("#a0a0a0");
    public static final int COLOR_DARKER = Color.parseColor("#424345");
    /**
     * The sizes are plain ints in steps of two, from 14 up to 22. The unit is left to whatever
     * applies them.
     */
    public static final int SIZE_LARGE = 22;
    public static final int SIZE_MEDIUM = 20;
    public static final int SIZE_NORMAL = 18;
    public static final int SIZE_SMALL = 16;
    public static final int SIZE_TINY = 14;
    public static final int COLOR_PALE_BLUE = Color.parseColor("#b7ebff");
    public static final int COLOR_SKY_BLUE = Color.parseColor("#64cbf4");
    public static final int COLOR_DEEP_BLUE = Color.parseColor("#038cc2");
    public static final int COLOR_LIGHT_BLUE = Color.parseColor("#72c7f6");

    public static final int COLOR_BLACK_TEXT = Color.parseColor("#212121");
    public static final int COLOR_MID_GRAY = Color.parseColor("#6c6c6c");

}
