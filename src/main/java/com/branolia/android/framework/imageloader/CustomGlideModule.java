/*
 * Configures Glide at startup with a disk cache of 100 MiB (104,857,600 bytes) in the app's Glide
 * cache directory. It also sets an in-memory LRU cache of 15 MiB (15,728,640 bytes).
 */
package com.branolia.android.framework.imageloader;

import android.content.Context;

import com.branolia.android.util.StoragePaths;
import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.engine.cache.DiskLruCacheFactory;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.module.GlideModule;

public class CustomGlideModule implements GlideModule {

    /**
     * Resolved once, when the class is initialized.
     */
    private static final String CACHE_DIR = StoragePaths.getGlideCacheDir();
    private static final int DISK_CACHE_SIZE  = 100 * 1024 * 1024;
    private static final int MEMORY_CACHE_SIZE = 15 * 1024 * 1024;

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        builder.setDiskCache(new DiskLruCacheFactory(CACHE_DIR, DISK_CACHE_SIZE));
        builder.setMemoryCache(new LruResourceCache(MEMORY_CACHE_SIZE));
    }

    /**
     * No extra components are registered, so Glide's defaults stay in place.
     */
    @Override
    public void registerComponents(Context context, Glide glide) {

    }
}
