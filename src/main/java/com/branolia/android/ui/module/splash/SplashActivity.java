/*
 * Hosts the splash screen: after creation it shows a new SplashFragment in the content frame and
 * builds a SplashPresenter around it, then detaches that presenter on destroy. The fragment's
 * initView calls presenter.attach(), so the presenter has to be set on the fragment before that
 * view is initialized.
 */
package com.branolia.android.ui.module.splash;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.branolia.android.R;
import com.branolia.android.ui.base.BaseActivity;

public class SplashActivity extends BaseActivity {

    private SplashPresenter presenter;

    @Override
    protected int getLayoutId() {
        return R.layout.content_frame;
    }

    @Override
    protected int getContainerId() {
        return R.id.content_frame;
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        SplashFragment splashFragment = SplashFragment.newInstance();
        showFragment(splashFragment);

        // The SplashPresenter constructor passes itself to the fragment through onValue, which is
        // the only place the fragment gets its presenter.
        presenter = new SplashPresenter(splashFragment);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // presenter stays null if onPostCreate never ran, so detach is skipped then.
        if (presenter != null) {
            presenter.detach();
        }
    }
}
