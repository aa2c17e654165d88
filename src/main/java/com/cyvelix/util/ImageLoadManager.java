/*
 * Wraps the Universal Image Loader singleton: the first display call that has a view initialises
 * it with default settings from that view's application context, and pause and resume do nothing
 * until that has happened.
 */
package com.cyvelix.util;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * The SDK's one image loader: Universal Image Loader, set up on first use.
 */
public class ImageLoadManager {

    private static ImageLoadManager instance;

    public static synchronized ImageLoadManager getInstance() {
        if (instance == null) {
            instance = new ImageLoadManager();
        }
        return instance;
    }

    /**
     * Initialisation happens once, so later views reuse the first configuration; a null view skips
     * initialisation.
     */
    private ImageLoader loader(ImageView view) {
        ImageLoader loader = ImageLoader.getInstance();
        if (!loader.isInited() && view != null) {
            loader.init(ImageLoaderConfiguration.createDefault(view.getContext().getApplicationContext()));
        }
        return loader;
    }

    public void displayImage(String uri, ImageView view) {
        loader(view).displayImage(uri, view);
    }

    /**
     * While paused, new load and display tasks wait until resume, which suits a list that is
     * flinging.
     */
    public void pause() {
        if (ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().pause();
        }
    }

    public void resume() {
        if (ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().resume();
        }
    }
}
