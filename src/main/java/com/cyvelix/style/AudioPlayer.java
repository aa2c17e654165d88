package com.cyvelix.style;

/**
 * Holds the host's theme for the SDK screens; null means the layouts' own look.
 */
public class AudioPlayer {

    private static ThemeConfig themeConfig;

    public static ThemeConfig getThemeConfig() {
        return themeConfig;
    }
}
