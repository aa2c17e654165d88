/*
 * Sends the output of OkHttp's logging interceptor to Logcat at debug level under a fixed tag, and
 * offers static helpers for each Log level.
 */
package com.branolia.android.util;

import android.util.Log;

import okhttp3.logging.HttpLoggingInterceptor;

/**
 * 日志输出，也作为OkHttp日志拦截器的输出
 */
public class HttpLogger implements HttpLoggingInterceptor.Logger {

    private static final String TAG = "HttpLogger";

    @Override
    public void log(String message) {
        Log.d(TAG, message);
    }

    public static void verbose(String tag, String msg) {
        // String.valueOf turns a null message into the text "null", so these helpers never hand
        // Log a null message.
        Log.v(tag, String.valueOf(msg));
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void info(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void error(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void error(String tag, String msg, Throwable tr) {
        Log.e(tag, String.valueOf(msg), tr);
    }
}
