/*
 * Runs timers on RxJava: a per-second countdown that reports remaining milliseconds and then
 * finishes, and a one-shot delay, with callbacks delivered on the Android main thread. The
 * countdown returns its Subscription so the caller can stop it by unsubscribing.
 */
package com.branolia.android.util;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class Countdown {


	/**
	 * 开始倒计时
	 * @param millisInFuture 倒计时时间
	 * @param countdownListener 回调
	 */
	public static Subscription startCountdown(long millisInFuture, @android.support.annotation.NonNull final CountdownListener countdownListener) {
		// Negative durations are clamped so that take below gets a non-negative window.
		if (millisInFuture < 0) millisInFuture = 0;
		final long totalMillis = millisInFuture;

		return Observable
				.interval(0, 1, TimeUnit.SECONDS)
				.map(new Func1<Long, Long>() {
					@Override
					public Long call(Long t) {
						// interval emits 0 at once, then 1, 2 … each second, so with 5000 ms the
						// ticks carry 5000, 4000, 3000, 2000, 1000.
						return totalMillis - t * 1000;
					}
				})
				.take(millisInFuture, TimeUnit.MILLISECONDS)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new rx.Subscriber() {
					@Override public void onNext(Object o) {
						notifyTick((Long) o);
					}

					private void notifyTick(Long remainingMillis) {
						countdownListener.onTick(remainingMillis);
					}

					@Override public void onCompleted() {
						countdownListener.onFinish();
					}

					@Override public void onError(Throwable throwable) {
					}
				});
	}

	public interface CountdownListener {
		/**
		 * 倒计时
		 * @param millisRemaining 剩余毫秒数
		 */
		void onTick(long millisRemaining);

		/**
		 * 倒计时完成
		 */
		void onFinish();
	}

	public static void runAfterDefaultDelay(final DelayCallback callback) {
		runAfterSeconds(2, callback);
	}

	public static void runAfterSeconds(final int seconds, final DelayCallback callback) {
		// timer emits one value after the delay, and observeOn moves the callback to the main
		// thread.
		Observable.timer(seconds, TimeUnit.SECONDS)
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Action1<Long>() {
					@Override public void call(Long ignored) {
						callback.onDelayDone();
					}
				});
	}

	/**
	 * 延时任务结束回调
	 */
	public interface DelayCallback {
		void onDelayDone();
	}

}
