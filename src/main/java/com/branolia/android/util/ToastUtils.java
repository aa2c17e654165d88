/*
 * Shows short toasts through the application instance, so callers need no Activity. show(int)
 * resolves the string first, and null or empty text shows nothing.
 */
package com.branolia.android.util;

import android.text.TextUtils;
import android.widget.Toast;

import com.branolia.android.BbzcApplication;

/**
 * 全局Toast，使用Application的Context
 */
public class ToastUtils {

    private ToastUtils() {
    }

    public static void show(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            Toast.makeText(BbzcApplication.getInstance(), msg, Toast.LENGTH_SHORT).show();
        }
    }

    public static void show(int resId) {
        show(BbzcApplication.getInstance().getString(resId));
    }
}
