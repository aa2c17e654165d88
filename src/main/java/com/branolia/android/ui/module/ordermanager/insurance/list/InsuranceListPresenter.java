/*
 * Tracks a page number for the insurance list and answers every refresh or load-more by telling
 * the view it is empty; no data is fetched. The constructor registers itself with the view, and
 * attach starts with a refresh.
 */
package com.branolia.android.ui.module.ordermanager.insurance.list;

import android.content.Context;

import com.branolia.android.util.RxUtils;

import rx.Subscription;

public class InsuranceListPresenter implements InsuranceListContract.Presenter {

    private static final int FIRST_PAGE = 1;
    private int page = FIRST_PAGE;

    private final Context context;
    private InsuranceListContract.View2 view;
    private Subscription subscription;

    public InsuranceListPresenter(Context context, InsuranceListContract.View2 view) {
        this.context = context;
        this.view = view;
        view.onValue(this);
    }

    @Override
    public void attach() {
        refresh();
    }

    @Override
    public void refresh() {

        page = FIRST_PAGE;
        updateView();
    }

    @Override
    public void loadMore() {
        // Each call adds one, e.g. 1 after refresh, then 2 and 3 after two loads.
        page++;
        updateView();
    }

    private void updateView() {
        view.showEmpty();
    }

    @Override
    public void detach() {
        RxUtils.unsubscribe(subscription);
        // After detach the view is null, so refresh and loadMore must not be called again.
        view = null;
    }
}
