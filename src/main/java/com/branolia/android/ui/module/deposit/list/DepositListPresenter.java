/*
 * Loads the deposit list page by page from the account API and feeds the results to the view.
 * refresh() resets currentPage to 1 and loadMore() advances it, each before its request. A failed
 * load rolls the page back. attach() starts with a refresh, and detach() cancels the request and
 * drops the view.
 */
package com.branolia.android.ui.module.deposit.list;

import android.content.Context;

import com.branolia.android.api.http.RetrofitManager;
import com.branolia.android.api.http.ResponseSubscriber;
import com.branolia.android.util.RxUtils;
import com.branolia.android.model.HttpResponse;
import com.branolia.android.model.entity.DepositListEntity;
import com.branolia.android.model.entity.ListEntity;
import com.branolia.android.ui.base.ListHelper;

import rx.Subscription;

public class DepositListPresenter implements DepositListContract.Presenter {

    private static final int FIRST_PAGE = 1;

    private final Context context;
    private DepositListContract.View2 view;
    private Subscription subscription;

    private int currentPage = FIRST_PAGE;

    public DepositListPresenter(Context context, DepositListContract.View2 view) {
        this.context = context;
        this.view = view;
        this.view.onValue(this);
    }

    @Override
    public void attach() {
        refresh();
    }

    @Override
    public void refresh() {
        currentPage = FIRST_PAGE;
        requestList();
    }

    @Override
    public void loadMore() {
        // Incremented before the request. For example, after pages 1 and 2 have loaded, loadMore()
        // asks for page 3.
        currentPage++;
        requestList();
    }

    private void requestList() {
        // Each request cancels the one before it, so only the latest delivers and detach cancels it.
        RxUtils.unsubscribe(subscription);
        subscription = RetrofitManager.getInstance(context).getAccountApi().getDepositList(
                currentPage,
                new ResponseSubscriber.ResponseCallback<HttpResponse<ListEntity<DepositListEntity>>>() {
                    @Override
                    public void onSuccess(HttpResponse<ListEntity<DepositListEntity>> response) {
                        ListEntity<DepositListEntity> entity = response.getData();
                        // When the response carries no data, no view method is called.
                        if (entity != null) ListHelper.dispatchListResult(view, entity);
                    }

                    @Override
                    public void onFailure(HttpResponse response) {
                        // The helper gets the failing page before the rollback below. A failed
                        // page 3 leaves currentPage at 2, so the next loadMore() asks for 3 again,
                        // while a failed refresh stays on page 1.
                        ListHelper.dispatchLoadError(view, currentPage);
                        if (currentPage > FIRST_PAGE) currentPage--;
                    }
                }
        );
    }

    @Override
    public void detach() {
        RxUtils.unsubscribe(subscription);
        // Clears the view reference so the presenter no longer holds the fragment.
        view = null;
    }

}
