/*
 * Two shared int defaults: mode 0 and a page size of ten items.
 */
package com.cyvelix.model;

/**
 * Default mode and page size for callers.
 */
public class Constants {
    public static final int MODE_DEFAULT = 0;
    /**
     * Compile-time constants are inlined into callers, so any code that uses them must be
     * recompiled after a change.
     */
    public static final int PAGE_SIZE = 10;

}
