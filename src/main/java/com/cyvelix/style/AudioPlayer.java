/*
 * The fields are static and shared by every screen in the process; both getters can return null,
 * which each caller must handle.
 */
package com.cyvelix.style;

/**
 * Holds the host's theme for the SDK screens and the style of chat texts; null means the
 * layouts' own look.
 */
public class AudioPlayer {

    private static ThemeConfig themeConfig;

    private static TextStyle textStyle;

    public static ThemeConfig getThemeConfig() {
        return themeConfig;
    }

    public static TextStyle getTextStyle() {
        return textStyle;
    }
}
