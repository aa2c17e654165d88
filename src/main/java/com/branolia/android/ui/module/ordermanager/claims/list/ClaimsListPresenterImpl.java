/*
 * Tracks a page number for the claims list: refresh resets it to FIRST_PAGE and loadMore advances
 * it. Both then call loadPage, which reports an empty list whatever the page.
 */
package com.branolia.android.ui.module.ordermanager.claims.list;

import android.content.Context;

import com.branolia.android.util.RxUtils;

import rx.Subscription;

public class ClaimsListPresenterImpl implements ClaimsListContract.ClaimsListPresenter {

	private static final int FIRST_PAGE = 1;
	private ClaimsListContract.ClaimsListView view;
	private Subscription subscription;
	private final Context context;
	private int page = FIRST_PAGE;

	public ClaimsListPresenterImpl(Context context, ClaimsListContract.ClaimsListView view) {
		this.context = context;
		this.view = view;
		this.view.onValue(this);
	}

	@Override public void attach() {
		// 第一次加载刷新
		refresh();
	}

	// 刷新会重置页码
	@Override public void refresh() {
		page = FIRST_PAGE;
		loadPage();
	}

	@Override public void loadMore() {
		// For example, attach followed by two loadMore calls leaves page at 3.
		page += 1;
		loadPage();
	}

	private void loadPage() {
		view.showEmpty();
	}



	@Override
	public void detach() {
		RxUtils.unsubscribe(subscription);
		// After this, refresh or loadMore would reach a null view, so neither may follow detach.
		view = null;
	}
}
