/*
 * Adapts the shared GlideImageLoader to the banner library's ImageLoader and adds a fluent API for
 * per-request options. getInstance creates the singleton with the application context and clears
 * placeholder and error on every call. Options must therefore be chained after the getInstance
 * call that comes before the load. Typed load methods skip null arguments silently, display routes
 * an untyped path to the matching load, and download fetches a bitmap off the main thread.
 */
package com.branolia.android.framework.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import com.branolia.android.BbzcApplication;
import com.branolia.android.util.ScreenUtils;
import com.branolia.android.util.StoragePaths;
import com.youth.banner.loader.ImageLoader;

import java.io.File;

public class BannerImageLoader extends ImageLoader {

    private Context context;
    private static BannerImageLoader instance;
    private BaseImageLoader imageLoader;

    public static BannerImageLoader getInstance() {
        if (instance == null) {
            synchronized (BannerImageLoader.class) {
                if (instance == null) {
                    instance = new BannerImageLoader(BbzcApplication.getInstance().getApplicationContext());
                }
            }
        }
        // This reset also runs when GlideImageLoader.fetchBitmap calls getInstance from its worker
        // thread; config is not cleared by it.
        instance.reset();
        return instance;
    }

    private BannerImageLoader(Context context) {
        this.context = context;
        this.imageLoader = new GlideImageLoader(context);
    }

    public BannerImageLoader reset() {
        this.imageLoader.reset();
        return this;
    }

    public BannerImageLoader placeholder(int placeholder) {
        imageLoader.setPlaceholder(placeholder);
        return this;
    }

    public BannerImageLoader placeholder(Drawable placeholder) {
        imageLoader.setPlaceholder(placeholder);
        return this;
    }

    public BannerImageLoader error(int error) {
        imageLoader.setError(error);
        return this;
    }

    public BannerImageLoader error(Drawable error) {
        imageLoader.setError(error);
        return this;
    }

    public BannerImageLoader config(Bitmap.Config config) {
        imageLoader.setConfig(config);
        return this;
    }

    /**
     * The Integer is unboxed only after the null check.
     */
    public void load(Integer resId, ImageView imageView) {
        if (resId != null && imageView != null) {
            imageLoader.loadResource(resId, imageView);
        }
    }

    public void load(File file, ImageView imageView) {
        // A missing file is skipped as well, leaving the view unchanged.
        if (file != null && file.exists() && imageView != null) {
            imageLoader.loadFile(file, imageView);
        }
    }

    public void load(String url, ImageView imageView) {
        if (url != null && imageView != null) {
            imageLoader.loadUrl(url, imageView);
        }
    }

    public void load(Uri uri, ImageView imageView) {
        if (uri != null && imageView != null) {
            imageLoader.loadUri(uri, imageView);
        }
    }

    public void load(String url, ImageView imageView, BaseImageLoader.LoadCallback callback) {
        if (url != null && imageView != null) {
            imageLoader.loadUrl(url, imageView, callback);
        }
    }

    public void loadWithDefaultSize(String url) {
        // Fetches at screen width and height with no callback, so the file only lands in Glide's
        // disk cache.
        download(url, ScreenUtils.getScreenWidth(context), ScreenUtils.getScreenHeight(context), null);
    }

    public void download(String url, int width, int height, BaseImageLoader.BitmapCallback callback) {
        imageLoader.download(url, width, height, callback);
    }

    @Override
    public void displayImage(Context context, Object o, View imageView) {
        // The banner passes a View; anything that is not an ImageView throws ClassCastException
        // here.
        display(context, o, (ImageView) imageView);
    }

    public String resolvePath(String fileName) {
        // Plain concatenation, with no separator added between directory and name.
        return StoragePaths.getGlideCacheDir() + fileName;
    }

    /**
     * Handles String, Uri, Integer resource id and File; null or any other type is ignored.
     */
    public void display(Context context, Object path, ImageView imageView) {
        if (path instanceof String) {
            load((String) path, imageView);
        } else if (path instanceof Uri) {
            load((Uri) path, imageView);
        } else if (path instanceof Integer) {
            load((Integer) path, imageView);
        } else if (path instanceof File) {
            load((File) path, imageView);
        }
    }
}
