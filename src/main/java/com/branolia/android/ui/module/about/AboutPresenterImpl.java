/*
 * Presenter for the about screen. Its constructor registers it with the fragment through onValue,
 * and detach drops the subscription and the fragment reference.
 */
package com.branolia.android.ui.module.about;

import com.branolia.android.util.RxUtils;

import rx.Subscription;

public class AboutPresenterImpl implements AboutContract.AboutView {

	private Subscription subscription;
	private AboutContract.AboutPresenter view;

	public AboutPresenterImpl(AboutContract.AboutPresenter view) {
		this.view = view;
		// Registers itself with the fragment, which is what sets AboutFragment.view.
		this.view.onValue(this);
	}

	@Override
	public void attach() {

	}

	@Override
	public void detach() {
		RxUtils.unsubscribe(subscription);
		// After detach, this presenter no longer refers to the fragment.
		view = null;
	}
}
