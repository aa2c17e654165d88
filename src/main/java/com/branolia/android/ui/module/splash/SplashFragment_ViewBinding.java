/*
 * Copies the three splash views from the inflated layout into SplashFragment's fields when
 * constructed, and sets them back to null on unbind. Each lookup uses findRequiredViewAsType,
 * which throws if the id is missing or the view has another type, so these ids must stay in step
 * with the fragment's layout.
 */
package com.branolia.android.ui.module.splash;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.branolia.android.R;
import com.branolia.android.ui.base.BaseFragment_ViewBinding;

public class SplashFragment_ViewBinding<T extends SplashFragment> extends BaseFragment_ViewBinding<T> {
    @UiThread
    public SplashFragment_ViewBinding(T target, View source) {
        super(target, source.getContext());

        target.mSplashImage = Utils.findRequiredViewAsType(source, R.id.splash_image, "field 'mSplashImage'", ImageView.class);
        target.mAdImage = Utils.findRequiredViewAsType(source, R.id.splash_ad, "field 'mAdImage'", ImageView.class);
        target.mSplashSkip = Utils.findRequiredViewAsType(source, R.id.splash_skip, "field 'mSplashSkip'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;

        super.unbind();

        target.mSplashImage = null;
        target.mAdImage = null;
        target.mSplashSkip = null;
    }
}
