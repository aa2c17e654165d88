/*
 * A retry policy in the shape Rx retryWhen takes, like the backoff one except that every retry
 * waits the same retryDelayMillis. Errors are paired with attempt numbers. HTTP, JSON syntax,
 * connect and timeout errors get a timer, which resubscribes the source, until the attempt limit;
 * anything else is passed on as the error.
 */
package com.branolia.android.api.http;

import com.google.gson.JsonSyntaxException;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import retrofit2.adapter.rxjava.HttpException;

import rx.Observable;
import rx.functions.Func2;
import rx.functions.Func1;

public class RetryWithFixedDelay implements Func1<Observable<? extends Throwable>, Observable<?>> {

    /**
     * Defaults trace: the first error waits 3000 ms, the second waits 3000 ms and the third is
     * passed on, so the source runs at most three times.
     */
    private int maxRetries = 2;
    private long retryDelayMillis = 3000L;

    public RetryWithFixedDelay() {
    }

    /**
     * maxRetries must be zero or more. Zero passes the first error through without a retry.
     */
    public RetryWithFixedDelay(final int maxRetries) {
        this.maxRetries = maxRetries;
    }

    public RetryWithFixedDelay(final int maxRetries, final long retryDelayMillis) {
        this.maxRetries = maxRetries;
        this.retryDelayMillis = retryDelayMillis;
    }

    @Override
    public Observable<?> call(Observable<? extends Throwable> errors) {
        return buildRetryObservable(errors);
    }

    public Observable<?> buildRetryObservable(Observable<? extends Throwable> errors) {
        // errors为不可重试的类型，则返回Observable.error，onError则不再重试
        // errors为可重试的类型，会依次尝试重试maxRetries次，如果都重试失败，则会返回error，否则返回定时器，延时后重试一次
        return errors.zipWith(Observable.range(1, maxRetries + 1), new Func2<Throwable, Integer, RetryAttempt>() {
            @Override
            public RetryAttempt call(Throwable throwable, Integer attemptCount) {
                return new RetryAttempt(throwable, attemptCount);
            }
        }).flatMap(new Func1<RetryAttempt, Observable<?>>() {
            @Override
            public Observable<?> call(RetryAttempt retryAttempt) {
                return getRetryDelay(retryAttempt);
            }

            public Observable<?> getRetryDelay(RetryAttempt retryAttempt) {
                Throwable error = retryAttempt.error;
                int attemptCount = retryAttempt.attemptCount;
                // delay holds the attempt limit maxRetries + 1, not a time. Attempts below it
                // retry, and the wait itself is retryDelayMillis.
                int delay = maxRetries + 1;

                // 最多重试maxRetries次
                return ((error instanceof HttpException || error instanceof JsonSyntaxException ||
                        error instanceof ConnectException || error instanceof SocketTimeoutException || error instanceof TimeoutException) && attemptCount < delay) ?
                        Observable.timer(retryDelayMillis, TimeUnit.MILLISECONDS) : Observable.error(error);
            }
        });
    }

    /**
     * Pairs one error with its 1-based attempt number for the flatMap step.
     */
    private class RetryAttempt {

        private Throwable error;
        private int attemptCount;

        public RetryAttempt(Throwable error, int attemptCount) {
            this.attemptCount = attemptCount;
            this.error = error;
        }
    }

}
