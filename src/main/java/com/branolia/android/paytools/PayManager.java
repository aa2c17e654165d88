/*
 * Process-wide entry point that hands a verified order to a single PayRequestTask for confirmation
 * and polling.
 */
package com.branolia.android.paytools;

import android.content.Context;

import com.branolia.android.paytools.a.PayRequestTask;

import rx.Subscription;

public class PayManager {
    /**
     * Created lazily under a class lock; the Context from the first getInstance call is the one
     * kept.
     */
    public static PayManager instance;
    private Context context;
    private PayRequestTask orderTask;

    public static PayManager getInstance(Context context) {
        synchronized (PayManager.class) {
            if (instance == null) {
                instance = new PayManager(context);
            }
            return instance;
        }
    }

    public PayManager(Context context) {
        this.context = context;
        initTask();
    }

    private void initTask() {
        orderTask = new PayRequestTask(context);
    }

    /**
     * 开启支付
     *
     * @param callback 订单回调
     * @param order    订单
     */
    public Subscription startPay(PayCallback callback, BaseOrderBean order) {
        // The task is shared, so starting a second payment replaces the callback and order of any
        // payment still polling.
        orderTask.setCallback(callback);
        return orderTask.execute(order);
    }
}
