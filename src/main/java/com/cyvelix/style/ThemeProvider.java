/*
 * The theme is static, so one theme serves every chat screen, and callers must handle null.
 */
package com.cyvelix.style;

/**
 * The chat screen's texts and actions; null keeps the screen's defaults.
 */
public class ThemeProvider {

    private static ChatTheme theme;

    public static ChatTheme getTheme() {
        return theme;
    }
}
