/*
 * Loads the rent-order list page by page and cancels orders through the rent API, reporting
 * results to the view. The current page number is state shared by refresh, loadMore and the
 * failure handler, and one list subscription at a time is kept. attach starts the first load, and
 * detach cancels both requests and drops the view.
 */
package com.branolia.android.ui.module.ordermanager.rent.list;

import android.content.Context;

import com.branolia.android.api.http.ResponseSubscriber;
import com.branolia.android.api.http.RetrofitManager;
import com.branolia.android.model.HttpResponse;
import com.branolia.android.model.entity.ListEntity;
import com.branolia.android.model.entity.OrderRentListEntity;
import com.branolia.android.ui.base.ListHelper;
import com.branolia.android.util.RxUtils;

import rx.Subscription;

/**
 * 租车订单 - Presenter 实现类
 */
public class RentListPresenter implements RentListContract.Presenter {

    /**
     * Pages are numbered from 1; refresh resets to this value.
     */
    private static final int FIRST_PAGE = 1;

    private final Context context;
    private int page;
    private RentListContract.View view;
    private Subscription listSubscription;
    private Subscription cancelSubscription;

    public RentListPresenter(Context context, RentListContract.View view) {
        page = FIRST_PAGE;
        this.context = context;
        this.view = view;
        // Hands itself to the view, which stores it as its presenter.
        view.onValue(this);
    }

    @Override
    public void attach() {
        refresh();
    }

    @Override
    public void refresh() {
        page = FIRST_PAGE;
        requestPage();
    }

    @Override
    public void loadMore() {
        // The page is advanced before the request and is rolled back if the request fails, so
        // a later loadMore retries the failed page.
        page++;
        requestPage();
    }

    private void requestPage() {
        // A new request unsubscribes the old one before overwriting listSubscription, so only the
        // latest can deliver a result and detach cancels it.
        RxUtils.unsubscribe(listSubscription);
        listSubscription = RetrofitManager.getInstance(context)
                .getRentApi()
                .getRentOrderList(page, new ResponseSubscriber.ResponseCallback<HttpResponse<ListEntity<OrderRentListEntity>>>() {
                    @Override
                    public void onSuccess(HttpResponse<ListEntity<OrderRentListEntity>> response) {
                        ListEntity<OrderRentListEntity> listEntity = response.getData();
                        // A response without data dispatches nothing to the view.
                        if (listEntity != null) {
                            ListHelper.dispatchListResult(view, listEntity);
                        }
                    }

                    @Override
                    public void onFailure(HttpResponse response) {
                        // The error is reported with the failed page number, before any rollback.
                        ListHelper.dispatchLoadError(view, page);
                        // Example: loadMore moves page from 2 to 3; if page 3 fails the view is
                        // told about page 3 and page goes back to 2, so the next loadMore asks for
                        // 3 again. A failed first page stays at 1.
                        if (page > FIRST_PAGE) {
                            page--;
                        }
                    }
                });
    }

    @Override
    public void cancelOrder(String orderNo) {
        // The view is notified before the request is sent; it then closes dialogs on either
        // outcome.
        view.release();
        cancelSubscription = RetrofitManager.getInstance(context)
                .getRentApi()
                .cancelRentOrder(orderNo, new ResponseSubscriber.ResponseCallback<HttpResponse>() {
                    @Override
                    public void onSuccess(HttpResponse response) {
                        view.showToast("取消成功!");
                        view.onCancelSuccess();
                    }

                    @Override
                    public void onFailure(HttpResponse response) {
                        // On failure the server's message is shown as is.
                        view.showToast(response.getMsg());
                        view.onCancelFailed();
                    }
                });
    }

    @Override
    public void detach() {
        RxUtils.unsubscribe(listSubscription);
        RxUtils.unsubscribe(cancelSubscription);
        // Clearing the view means it is no longer referenced after detach.
        this.view = null;
    }
}
