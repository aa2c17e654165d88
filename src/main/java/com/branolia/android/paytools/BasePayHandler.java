/*
 * Base for payment handlers over an order type T: subclasses start a payment with execute, which
 * returns an RxJava Subscription, poll it with queryStatus, and report to the stored PayCallback.
 */
package com.branolia.android.paytools;

import rx.Subscription;

public abstract class BasePayHandler<T> {

    private PayCallback callback;

    public PayCallback getCallback() {
        return callback;
    }

    public void setCallback(PayCallback callback) {
        this.callback = callback;
    }
    public abstract Subscription execute(T order);

    protected abstract void queryStatus(String orderNo, boolean isLast);

}
