/*
 * Encodes a bitmap at full quality into a file, creating the parent folders first, and reports the
 * outcome as a boolean instead of throwing.
 */
package com.cyvelix.util;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.Locale;

/**
 * Writes a bitmap to a file, as PNG for a "png" extension and JPEG otherwise.
 */
public class BitmapSaver {

    public static boolean save(Bitmap bitmap, String ext, File file) {
        if (bitmap == null) {
            return false;
        }
        try {
            File dir = file.getParentFile();
            // Only a missing parent is created; a file whose path has no parent is written where
            // it is named.
            if (dir != null && !dir.exists()) {
                dir.mkdirs();
            }
            OutputStream out = new FileOutputStream(file);
            try {
                // The extension check ignores case, so PNG or Png give PNG, while null, jpg, webp
                // or any other value give JPEG.
                Bitmap.CompressFormat format = "png".equals(ext == null ? "" : ext.toLowerCase(Locale.US))
                        ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
                // The quality of 100 only matters for JPEG; the return value is what compress
                // reports, and the finally block closes the stream either way.
                return bitmap.compress(format, 100, out);
            } finally {
                out.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
