/*
 * Pairs the claims list presenter, which adds refresh and next-page loading to Presenter, with a
 * view that shows pages of String items and receives its presenter through ValueCallback.
 */
package com.branolia.android.ui.module.ordermanager.claims.list;

import com.branolia.android.ui.base.PageListView;
import com.branolia.android.ui.base.Presenter;
import com.branolia.android.ui.base.ValueCallback;

public interface ClaimsListContract {
	interface ClaimsListPresenter extends Presenter {
		void refresh();
		void loadMore();
	}

	interface ClaimsListView extends PageListView<String>,
									 ValueCallback<ClaimsListPresenter> {}
}
