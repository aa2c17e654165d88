/*
 * Resolves a uri to a readable local path in three ways: a file uri gives its own path, a provider
 * that exposes the _data column gives that value, and anything else is copied into the app's cache
 * and the copy's path is returned; null means every way failed.
 */
package com.cyvelix.util;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The file path behind a shared file or media uri.
 */
public class UriUtils {

    public static String getPathFromUri(Context context, Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        Cursor cursor = null;
        try {
            // Only the first column of the first row is read; a null cursor, an empty result or a
            // provider that rejects the column all move on to the copy.
            cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // No _data column (another app's FileProvider): the content is copied into the cache.
        try {
            // The copy is named after the uri's last segment, so .../files/photo.jpg becomes
            // cache/photo.jpg, and a later uri with the same last segment overwrites it.
            File file = new File(context.getCacheDir(), new File(uri.getLastPathSegment()).getName());
            InputStream in = context.getContentResolver().openInputStream(uri);
            OutputStream out = new FileOutputStream(file);
            byte[] buffer = new byte[4096];
            int len;
            // Copies in 4 KB chunks until read returns -1 at the end of the stream.
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            in.close();
            out.close();
            return file.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
