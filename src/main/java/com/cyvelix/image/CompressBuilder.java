/*
 * setFile and setListener must be called before start. start calls onStart on the calling thread,
 * then decodes, downsamples and writes the image on a new thread, and posts either onSuccess or
 * onError through the main-looper handler.
 */
package com.cyvelix.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import com.zaldarix.protocol.StoragePaths;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * Shrinks an image for upload: at most 1280 px a side, JPEG at quality 80, into IMAGES_DIR. It
 * works off the main thread and reports on it.
 */
public class CompressBuilder {

    private static final int MAX_SIDE = 1280;

    private File file;
    private CompressListener listener;
    /**
     * Bound to the main looper, so results reach the listener on the main thread whichever thread
     * called start.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public CompressBuilder setFile(File file) {
        this.file = file;
        return this;
    }

    public CompressBuilder setListener(CompressListener listener) {
        this.listener = listener;
        return this;
    }

    public void start() {
        // The file and listener are copied into finals, so calling setFile or setListener after
        // start does not affect the running job.
        final File source = file;
        final CompressListener callback = listener;
        // Runs synchronously before the thread starts, so a null listener fails right here with a
        // NullPointerException.
        callback.onStart();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final File target = compress(source);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(target);
                        }
                    });
                } catch (final Exception e) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onError(e);
                        }
                    });
                }
            }
        }).start();
    }

    private static File compress(File source) throws Exception {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(source.getAbsolutePath(), options);
        int sample = 1;
        // Doubles the sample until the longer side divided by it fits. For 4000 x 3000 the side
        // goes 4000, 2000, 1000, so sample is 4 and the image decodes at about 1000 x 750. If the
        // bounds decode fails, outWidth and outHeight are -1 and the loop never runs; the null
        // bitmap below then raises the exception.
        while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(source.getAbsolutePath(), options);
        if (bitmap == null) {
            throw new IllegalArgumentException("not an image: " + source);
        }
        // Each result gets a new timestamped name, and earlier files in IMAGES_DIR are left in
        // place.
        File target = new File(StoragePaths.IMAGES_DIR, "compressed_" + System.currentTimeMillis() + ".jpg");
        target.getParentFile().mkdirs();
        OutputStream out = new FileOutputStream(target);
        // The stream is closed even if compress throws, and that exception then reaches onError.
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        } finally {
            out.close();
        }
        return target;
    }
}
