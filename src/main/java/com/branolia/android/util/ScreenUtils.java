/*
 * Converts between dp, sp and pixels using the context's DisplayMetrics. The metrics are read
 * again on every call and nothing is cached, so each result follows the current configuration.
 */
package com.branolia.android.util;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * 屏幕尺寸与单位换算
 */
public class ScreenUtils {

    private ScreenUtils() {
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * The result is not rounded: 8 dp at density 2.0 gives 16.0.
     */
    public static float dp2px(Context context, float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }

    public static int sp2px(Context context, float sp) {
        // Adding 0.5 before the int cast rounds positive values to the nearest pixel: 10 sp at
        // scaledDensity 1.75 is 17.5, which becomes 18.
        return (int) (sp * scaledDensity(context) + 0.5f);
    }

    public static float px2sp(Context context, int px) {
        return px / scaledDensity(context);
    }

    private static float scaledDensity(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.scaledDensity;
    }
}
