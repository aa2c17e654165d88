/*
 * Static helpers for views and RxJava subscriptions. bindClick replaces any click listener already
 * on the view and ignores a null view. unsubscribe can be called repeatedly or with null, because
 * it acts only on a subscription that is still live.
 */
package com.branolia.android.util;

import android.view.View;

import com.branolia.android.widget.DebouncedClickListener;

import rx.Subscription;

public class RxUtils {

    private RxUtils() {
    }

    /**
     * 绑定点击事件，短时间内的重复点击只响应一次
     */
    public static void bindClick(View view, final View.OnClickListener listener) {
        if (view == null) return;
        view.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                listener.onClick(v);
            }
        });
    }

    public static void unsubscribe(Subscription subscription) {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }
}
