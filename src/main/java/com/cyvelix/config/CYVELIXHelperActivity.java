/*
 * A single static ItemStyle shared by the whole process and read through getConfig.
 */
package com.cyvelix.config;

import com.cyvelix.style.ItemStyle;

/**
 * Holds the host's help-center style; null means the built-in look.
 */
public class CYVELIXHelperActivity {

    private static ItemStyle config;

    public static ItemStyle getConfig() {
        return config;
    }
}
