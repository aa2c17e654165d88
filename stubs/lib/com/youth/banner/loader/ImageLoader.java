// Stand-in for the youth banner library (com.youth.banner), which no registry serves: only the
// members the app calls, written from its callers.
package com.youth.banner.loader;

import android.content.Context;
import android.view.View;

/** Puts one banner image, given as whatever the app passed to Banner.update, into its view. */
public abstract class ImageLoader {
    /**
     * Unlike the library's ImageLoader, this takes a plain View and supplies no createImageView.
     */
    public abstract void displayImage(Context context, Object path, View imageView);
}
