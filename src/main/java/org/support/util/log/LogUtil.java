/*
 * Two static pass-throughs to android.util.Log, at info and debug level, with no filtering of
 * their own.
 */
package org.support.util.log;

import android.util.Log;

/**
 * The SDK's logger: writes to the Android log under the given tag.
 */
public class LogUtil {

    public static void logInfo(String tag, String message) {
        Log.i(tag, message);
    }

    public static void logDebug(String tag, String message) {
        Log.d(tag, message);
    }
}
