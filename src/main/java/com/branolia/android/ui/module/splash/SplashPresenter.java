/*
 * Drives the splash view. On construction it registers itself with the view, attach() chooses the
 * intro screen for a first launch and the splash image otherwise, and loadAd() passes the stored
 * cache key to the view.
 */
package com.branolia.android.ui.module.splash;

import android.support.annotation.NonNull;

import com.branolia.android.config.AppPrefs;

public class SplashPresenter implements SplashContract.Presenter {

    private final SplashContract.View view;

    public SplashPresenter(@NonNull SplashContract.View view) {
        this.view = view;
        this.view.onValue(this);
    }

    @Override
    public void attach() {
        if (AppPrefs.isFirstLaunch()) {
            view.navigateToIntro();
        } else {
            view.showSplashImage();
        }
    }

    @Override
    public void detach() {

    }

    @Override
    public void loadAd() {
        view.showAd(AppPrefs.getCacheKey());
    }
}
