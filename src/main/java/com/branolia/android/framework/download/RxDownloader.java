/*
 * Runs an RxDownload transfer and splits the target path into folder and name. The work runs on
 * the io scheduler, and start, progress, error and completion go to an optional DownloadListener
 * on the Android main thread. The latest Subscription is kept so that cancel can stop it.
 */
package com.branolia.android.framework.download;

import android.content.Context;

import com.branolia.android.util.HttpLogger;
import com.branolia.android.util.RxUtils;

import java.io.File;

import rx.Subscriber;
import rx.Subscription;
import rx.schedulers.Schedulers;

import zlc.season.rxdownload.RxDownload;
import zlc.season.rxdownload.entity.DownloadStatus;

public class RxDownloader implements Downloader {

    private static final String TAG = RxDownloader.class.getName();

    private RxDownload downloader;
    private Subscription subscription;
    private DownloadListener listener;

    public RxDownloader(Context context, DownloadListener listener) {
        this.listener = listener;
        this.downloader = RxDownload.getInstance().context(context).maxThread(5).autoInstall(true);
    }

    @Override
    public void download(String url, String fileName) {
        // Splits at the last separator: "/sdcard/app/a.apk" gives saveName "/a.apk" (separator
        // kept) and savePath "/sdcard/app". A name with no separator makes lastIndexOf return -1,
        // and substring then throws.
        String saveName = fileName.substring(fileName.lastIndexOf(File.separator));
        String savePath = fileName.substring(0, fileName.lastIndexOf(File.separator));
        // Each call replaces the stored subscription, so cancel stops only the most recent
        // download.
        subscription = downloader.download(url, saveName, savePath)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber() {

                    @Override
                    public void onStart() {
                        if (listener != null) listener.onStart2();
                    }

                    @Override
                    public void onCompleted() {
                        if (listener != null) listener.onComplete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        HttpLogger.error(TAG, e.getMessage(), e);
                        if (listener != null) listener.onError2();
                    }

                    @Override
                    public void onNext(Object o) {
                        // Each emitted item is cast to DownloadStatus; any other type throws
                        // ClassCastException.
                        onProgress((DownloadStatus) o);
                    }

                    public void onProgress(DownloadStatus status) {
                        if (listener != null) listener.onProgress(status);
                    }
                });
    }

    @Override
    public void cancel() {
        // The listener hears a cancel through onError2, before the subscription is released.
        if (listener != null) listener.onError2();
        RxUtils.unsubscribe(subscription);
    }

    public interface DownloadListener {

        void onStart2();

        void onProgress(DownloadStatus status);

        void onError2();

        void onComplete();
    }
}
