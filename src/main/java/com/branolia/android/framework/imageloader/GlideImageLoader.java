/*
 * Implements the loader on Glide. Every request goes through applyOptions, which adds the
 * placeholder and error drawable when set and caches all results on disk. File, URL and Uri loads
 * pick GIF or bitmap decoding by file extension, while the callback variant lets Glide choose and
 * reports success or failure. download and downloadAndCache fetch files into Glide's cache on a
 * new thread. downloadAndCache also records the cache file name per URL in AppPrefs, so repeat
 * calls skip the fetch.
 */
package com.branolia.android.framework.imageloader;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.widget.ImageView;

import com.branolia.android.config.AppPrefs;
import com.branolia.android.util.BitmapUtils;
import com.branolia.android.util.HttpLogger;
import com.bumptech.glide.GenericRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.ImageViewTarget;

import java.io.File;
import java.util.concurrent.ExecutionException;

public class GlideImageLoader extends BaseImageLoader {

    GlideImageLoader(Context context) {
        super(context);
    }

    @Override
    void loadResource(int resId, ImageView imageView) {
        // Resources always decode as a still bitmap, with animation turned off.
        applyOptions(Glide.with(context).load(resId).asBitmap().dontAnimate()).into(imageView);
    }

    private GenericRequestBuilder applyOptions(GenericRequestBuilder builder) {
        if (placeholder != null) builder.placeholder(placeholder);
        if (error != null) builder.error(error);
        // DiskCacheStrategy.ALL stores both the source data and the transformed result.
        builder.diskCacheStrategy(DiskCacheStrategy.ALL);
        return builder;
    }

    @Override
    void loadFile(@NonNull File file, ImageView imageView) {
        // Only the file name is tested, so a GIF saved under another extension decodes as a
        // bitmap.
        if (isGif(file.getName())) {
            applyOptions(Glide.with(context).load(file).asGif()).into(imageView);
        } else {
            applyOptions(Glide.with(context).load(file).asBitmap()).into(imageView);
        }
    }

    @Override
    void loadUrl(String url, ImageView imageView) {
        if (isGif(url)) {
            applyOptions(Glide.with(context).load(url).asGif()).into(imageView);
        } else {
            applyOptions(Glide.with(context).load(url).asBitmap()).into(imageView);
        }
    }

    @Override
    void loadUri(Uri uri, ImageView imageView) {
        if (isGif(uri.toString())) {
            applyOptions(Glide.with(context).load(uri).asGif()).into(imageView);
        } else {
            applyOptions(Glide.with(context).load(uri).asBitmap()).into(imageView);
        }
    }

    @Override
    void loadUrl(String url, final ImageView imageView, final LoadCallback callback) {
        // There is no asGif or asBitmap here, so Glide picks the type and the resource arrives as
        // a Drawable.
        applyOptions(Glide.with(context).load(url)).into(new ImageViewTarget(imageView) {

            @Override
            protected void setResource(Object resource) {
                showDrawable((Drawable) resource);
            }

            protected void showDrawable(Drawable resource) {
                if (resource != null) {
                    imageView.setImageDrawable(resource);
                    if (callback != null) callback.onSuccess();
                } else if (resource == null) {
                    // A null resource is routed to the same failure path as a Glide error.
                    onLoadFailed(new Exception("resource is null!"), (Drawable) null);
                }
            }

            @Override
            public void onLoadFailed(Exception e, Drawable exceptionDrawable) {
                // super is not called, so the view is not given the error drawable here; only
                // logging and the callback run.
                if (e != null) HttpLogger.info(TAG, e.getMessage());
                if (callback != null) callback.onFailure();
            }
        });
    }

    @Override
    void download(String url, int width, int height, BitmapCallback callback) {
        fetchBitmap(false, url, width, height, callback);
    }

    @Override
    void downloadAndCache(String url, int width, int height) {
        fetchBitmap(true, url, width, height, null);
    }

    private void fetchBitmap(final boolean persist, final String url, final int width, final int height,
                               final BitmapCallback callback) {
        // An empty URL does nothing, and the callback is never called.
        if (!TextUtils.isEmpty(url)) {
            String cacheStr = "";
            if (persist) cacheStr = AppPrefs.getEncryptedValue(url);
            // A stored name for this URL means the file was fetched earlier with persist, so no
            // thread is started.
            if (TextUtils.isEmpty(cacheStr)) {
                new Thread(new Runnable() {

                    @Override
                    public void run() {
                        try {
                            long time = System.currentTimeMillis();
                            // Blocks this worker thread until Glide has the file in its disk
                            // cache; Glide's get must not run on the main thread.
                            File cacheFile = (File) Glide.with(context).load(url).downloadOnly(width, height).get();
                            HttpLogger.info(TAG, "图片下载时长 = " + (System.currentTimeMillis() - time));
                            if (cacheFile != null && cacheFile.exists()) {
                                if (persist) AppPrefs.putEncryptedValue(url, cacheFile.getName());
                                if (callback != null) {
                                    // Callbacks run on this worker thread, not the main thread,
                                    // and the value transform returns is dropped.
                                    String savePath = BannerImageLoader.getInstance().resolvePath(cacheFile.getName());
                                    callback.transform(BitmapUtils.decodeFile(savePath));
                                }
                            } else {
                                if (callback != null) callback.onError();
                            }
                        } catch (InterruptedException e) {
                            // An interrupt ends the fetch without telling the callback.
                            e.printStackTrace();
                        } catch (ExecutionException e) {
                            e.printStackTrace();
                            if (callback != null) {
                                callback.onError();
                            }
                        }
                    }
                }).start();
            } else {
                if (callback != null && !persist) {
                    callback.transform(BitmapUtils.decodeFile(cacheStr));
                }
            }
        }
    }

    /**
     * Method to determine if the resource URL is a GIF or not
     *
     * @param url Resource URL
     * @return Flag to indicate whether the given resource URL is a GIF or not
     */
    private boolean isGif(String url) {
        boolean isGif = false;

        if (!TextUtils.isEmpty(url)) {
            int index = url.lastIndexOf(".");
            // Checks the four characters starting at the last dot. "a.GIF?x=1" gives ".GIF" and
            // matches case-insensitively, and "a.gifv" also matches. "a.gif?v=1.2" finds its last
            // dot too near the end and returns false.
            if (index >= 0 && index + 4 <= url.length()) {
                String urlSubStr = url.substring(index, index+4);
                isGif = ".gif".equalsIgnoreCase(urlSubStr);
            }
        }

        return isGif;
    }
}
