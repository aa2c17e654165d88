/*
 * A single-instance enum whose release clears Universal Image Loader's memory cache, and does
 * nothing when the loader was never initialised.
 */
package com.cyvelix.manager;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Called as each SDK screen closes: frees the images it held in memory.
 */
public enum ActivityStack {
    INSTANCE;

    public void release() {
        if (ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().clearMemoryCache();
        }
    }
}
