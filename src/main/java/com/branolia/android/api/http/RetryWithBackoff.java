/*
 * A retry policy in the shape Rx retryWhen takes. It pairs each error with an attempt number and
 * answers with either a timer, which resubscribes the source, or the error, which ends it. Only
 * HTTP, JSON syntax, connect and timeout errors are retried, and each retry waits longer than the
 * one before.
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

public class RetryWithBackoff implements Func1<Observable<? extends Throwable>, Observable<?>> {

    /**
     * maxRetries must be zero or more. Zero gives a one-item range, so the first error passes
     * through at once.
     */
    private int maxRetries = 3;
    private long baseDelayMillis = 3000;

    public RetryWithBackoff() {
    }

    public RetryWithBackoff(final int maxRetries) {
        this.maxRetries = maxRetries;
    }

    public RetryWithBackoff(final int maxRetries, final long baseDelayMillis) {
        this.maxRetries = maxRetries;
        this.baseDelayMillis = baseDelayMillis;
    }

    @Override
    public Observable<?> call(Observable<? extends Throwable> errors) {
        return buildRetryObservable(errors);
    }

    public Observable<?> buildRetryObservable(Observable<? extends Throwable> errors) {
        // range yields attempts 1 to maxRetries + 1 and zipWith pairs them with errors in order,
        // so attempt maxRetries + 1 is the first one refused.
        return errors.zipWith(Observable.range(1, maxRetries + 1), new Func2<Throwable, Integer, RetryAttempt>() {
            @Override
            public RetryAttempt call(Throwable throwable, Integer attempt) {
                return new RetryAttempt(throwable, attempt);
            }
        }).flatMap(new Func1<RetryAttempt, Observable<?>>() {
            @Override
            public Observable<?> call(RetryAttempt retryAttempt) {
                return getRetryDelay(retryAttempt);
            }

            public Observable<?> getRetryDelay(RetryAttempt retryAttempt) {
                Throwable error = retryAttempt.error;
                int attemptCount = retryAttempt.attemptCount;
                // Attempts below value retry after baseDelayMillis times the attempt number. With
                // the defaults of 3 retries and 3000 ms, the waits are 3000, 6000 and 9000 ms, and
                // the fourth error is passed on. Other error types fail on the first try.
                int value = maxRetries + 1;

                // 最多重试maxRetries次，每次延时递增
                return ((error instanceof HttpException || error instanceof JsonSyntaxException ||
                        error instanceof ConnectException || error instanceof SocketTimeoutException || error instanceof TimeoutException) && attemptCount < value) ?
                        Observable.timer(baseDelayMillis + (attemptCount - 1) * baseDelayMillis, TimeUnit.MILLISECONDS) : Observable.error(error);
            }
        });
    }

    private class RetryAttempt {

        private Throwable error;
        private int attemptCount;

        public RetryAttempt(Throwable error, int attemptCount) {
            this.attemptCount = attemptCount;
            this.error = error;
        }
    }
}
