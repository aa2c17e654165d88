/*
 * Gives each API client one way to run a request: subscribe on the io scheduler, deliver on the
 * Android main thread, and hand the result to a ResponseSubscriber built with the shared context.
 * The context is one static field for every subclass. Whichever client was constructed or fetched
 * last therefore decides the context all later requests use.
 */
package com.branolia.android.data.remote;

import android.content.Context;

import com.branolia.android.api.http.ResponseSubscriber;
import com.branolia.android.model.HttpResponse;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 网络请求基类：在io线程请求，在主线程通过ResponseSubscriber回调
 */
public abstract class BaseApi {

    /**
     * The latest caller's context, set by each client's getInstance.
     */
    protected static Context appContext;

    protected BaseApi(Context context) {
        appContext = context;
    }

    protected <T extends HttpResponse> Subscription execute(Observable<? extends T> observable,
                                                            ResponseSubscriber.ResponseCallback<T> callback) {
        return observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber(appContext, callback));
    }

    /**
     * The retry handler is attached to the source first, so failures are retried as the handler
     * decides before any error reaches the callback.
     */
    protected <T extends HttpResponse> Subscription execute(Observable<? extends T> observable,
                                                            ResponseSubscriber.ResponseCallback<T> callback,
                                                            Func1<Observable<? extends Throwable>, Observable<?>> retryWhen) {
        return execute(observable.retryWhen(retryWhen), callback);
    }
}
