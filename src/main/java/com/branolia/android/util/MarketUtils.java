/*
 * Opens the store page for a package through a market: URI and reports, through an optional
 * callback, when no app can handle it.
 */
package com.branolia.android.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * 打开应用市场的详情页
 */
public class MarketUtils {

    private MarketUtils() {
    }

    public static void launchMarket(Context context, String packageName, NotFoundCallback callback) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        // NEW_TASK lets a non-Activity context start the store. With no store app and a null
        // callback, the call does nothing.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            if (callback != null) callback.onNotFound();
        }
    }

    /**
     * 没有可打开的应用市场
     */
    public interface NotFoundCallback {
        void onNotFound();
    }
}
