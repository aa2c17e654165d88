package com.branolia.android.framework.imageloader;

import android.content.Context;

import com.branolia.android.util.StoragePaths;
import com.bumptech.glide.load.b.b.d_2;
import com.bumptech.glide.load.b.b.h;
import com.bumptech.glide.m;

public class CustomGlideModule implements com.bumptech.glide.e.a_2 {

    private static final String CACHE_DIR = StoragePaths.getGlideCacheDir();
    /**
     * The disk cache is 100 MiB (104857600 bytes), stored in the directory from StoragePaths.
     */
    private static final int DISK_CACHE_SIZE  = 100 * 1024 * 1024;
    /**
     * The memory cache is 15 MiB (15728640 bytes).
     */
    private static final int MEMORY_CACHE_SIZE = 15 * 1024 * 1024;

    @Override
    public void a(Context context, m builder) {
        builder.a(new d_2(CACHE_DIR, DISK_CACHE_SIZE));
        builder.a(new h(MEMORY_CACHE_SIZE));
    }

    @Override
    public void a(Context context, com.bumptech.glide.l glide) {

    }
}
