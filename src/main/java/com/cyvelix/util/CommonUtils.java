/*
 * Two small helpers: the lower-cased extension of a file name, and an id for this install that
 * stays the same across launches.
 */
package com.cyvelix.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * File extensions and the device id the chat sends.
 */
public class CommonUtils {

    public static String getFileExtension(String name) {
        // Only the last dot counts: "a.tar.GZ" gives "gz", and a null name or one without a dot
        // gives an empty string.
        int dot = name == null ? -1 : name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot + 1).toLowerCase();
    }

    /**
     * A random id made once and kept in the SDK's preferences.
     */
    public static String getDeviceUuid(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("kf5_chat", Context.MODE_PRIVATE);
        String uuid = prefs.getString("device_uuid", null);
        // The first call stores a new random id, and every later call reads that same id back
        // until the app's data is cleared.
        if (uuid == null) {
            uuid = UUID.randomUUID().toString();
            prefs.edit().putString("device_uuid", uuid).apply();
        }
        return uuid;
    }
}
