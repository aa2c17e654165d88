/*
 * Declares both sides of the splash flow: the presenter can be asked to load the ad, while the
 * view gets its presenter through ValueCallback and handles display and navigation.
 */
package com.branolia.android.ui.module.splash;

import com.branolia.android.ui.base.ValueCallback;

public interface SplashContract {

    interface Presenter extends com.branolia.android.ui.base.Presenter {

        void loadAd();
    }

    interface View extends ValueCallback<Presenter> {

        void navigateToIntro();

        void showSplashImage();

        void showAd(String key);

        void goToMainDelayed();
    }
}
