/*
 * Holds the placeholder, error drawable and bitmap config that a subclass applies to each request,
 * and declares the load and download operations it must implement. Options live on the instance,
 * so they carry across loads until reset or replaced.
 */
package com.branolia.android.framework.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.widget.ImageView;

import java.io.File;

public abstract class BaseImageLoader {

    protected static final String TAG = BaseImageLoader.class.getSimpleName();

    protected Context context;
    protected Drawable placeholder;
    protected Drawable error;
    protected Bitmap.Config config;

    BaseImageLoader(Context context) {
        this.context = context;
    }

    void setPlaceholder(int placeholder) {
        // Resource ids of zero or below are rejected before ContextCompat resolves the id to a
        // Drawable.
        if (placeholder <= 0) {
            throw new IllegalArgumentException("Placeholder image resource invalid.");
        }
        setPlaceholder(ContextCompat.getDrawable(context, placeholder));
    }

    void setPlaceholder(Drawable placeholder) {
        // Null is rejected with IllegalStateException, unlike the IllegalArgumentException for a
        // bad id.
        if (placeholder == null) {
            throw new IllegalStateException("Placeholder image can not be null.");
        }
        this.placeholder = placeholder;
    }

    void setError(int error) {
        if (error <= 0) {
            throw new IllegalArgumentException("Error image resource invalid.");
        }
        setError(ContextCompat.getDrawable(context, error));
    }

    void setError(Drawable error) {
        if (error == null) {
            throw new IllegalStateException("Error image can not be null.");
        }
        this.error = error;
    }

    void reset() {
        // Only placeholder and error are cleared; config keeps its last value.
        this.placeholder = null;
        this.error = null;
    }

    void setConfig(Bitmap.Config config) {
        this.config = config;
    }

    abstract void loadResource(int resId, ImageView imageView);

    abstract void loadFile(File file, ImageView imageView);

    abstract void loadUrl(String url, ImageView imageView);

    abstract void loadUrl(String url, ImageView imageView, LoadCallback callback);

    abstract void loadUri(Uri uri, ImageView imageView);

    abstract void download(String url, int width, int height, BitmapCallback callback);

    abstract void downloadAndCache(String url, int width, int height);

    /**
     * GlideImageLoader calls this off the main thread, and the Bitmap returned by transform is not
     * used there.
     */
    public interface BitmapCallback {
        void onError();
        Bitmap transform(Bitmap bitmap);
    }

    /**
     * onSuccess follows a drawable being set on the view; onFailure follows a failed or null load.
     */
    public interface LoadCallback {
        void onFailure();
        void onSuccess();
    }
}
