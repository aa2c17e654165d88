/*
 * Pairs the about screen's roles: the fragment implements AboutPresenter and receives an
 * AboutView, which AboutPresenterImpl implements.
 */
package com.branolia.android.ui.module.about;

import com.branolia.android.ui.base.Presenter;
import com.branolia.android.ui.base.ValueCallback;

/**
 * <p>描述：关于我们契约类</p>
 */

public interface AboutContract {

	interface AboutPresenter extends ValueCallback<AboutView> {

	}

	interface AboutView extends Presenter {

	}

}
