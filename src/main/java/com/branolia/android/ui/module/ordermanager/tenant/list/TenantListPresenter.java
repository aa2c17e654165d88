/*
 * Loads the tenant's orders page by page and cancels single orders, reporting both to a View2.
 * refresh resets currentPage to 1 and loadMore advances it before requestOrders sends it, so
 * currentPage names the page being requested. List results and errors are passed on through
 * ListHelper. The constructor gives itself to the view via onValue, attach starts the first load,
 * and detach cancels both pending requests and drops the view.
 */
package com.branolia.android.ui.module.ordermanager.tenant.list;

import android.content.Context;

import com.branolia.android.api.http.RetrofitManager;
import com.branolia.android.api.http.ResponseSubscriber;
import com.branolia.android.model.HttpResponse;
import com.branolia.android.model.entity.ListEntity;
import com.branolia.android.model.entity.OrderEntity;
import com.branolia.android.ui.base.ListHelper;
import com.branolia.android.util.RxUtils;

import rx.Subscription;

public class TenantListPresenter implements TenantListContract.Presenter {
    private final static int FIRST_PAGE = 1;
    private final Context context;
    private TenantListContract.View2 view;
    /**
     * Page last requested; failures step it back only from pages above FIRST_PAGE, so it never
     * falls below 1.
     */
    private int currentPage = FIRST_PAGE;
    private Subscription requestSubscription;
    private Subscription cancelSubscription;

    public TenantListPresenter(Context cxt, TenantListContract.View2 v) {
        context = cxt;
        view = v;
        // Hands this presenter to the view during construction, before attach is called.
        view.onValue(this);
    }

    @Override
    public void attach() {
        refresh();
    }

    @Override
    public void refresh() {
        currentPage = FIRST_PAGE;
        requestOrders();
    }

    @Override
    public void loadMore() {
        currentPage++;
        requestOrders();
    }

    private void requestOrders() {
        // Each call cancels the list request before it, so only the latest delivers and detach
        // cancels it.
        RxUtils.unsubscribe(requestSubscription);
        requestSubscription = RetrofitManager.getInstance(context)
                .getRentApi()
                .getOrderList(currentPage, new ResponseSubscriber.ResponseCallback<HttpResponse<ListEntity<OrderEntity>>>() {
                    @Override
                    public void onSuccess(HttpResponse<ListEntity<OrderEntity>> response) {
                        ListEntity<OrderEntity> listEntity = response.getData();
                        // A response without data is dropped, and nothing reaches the view.
                        if (listEntity != null) {
                            ListHelper.dispatchListResult(view, listEntity);
                        }
                    }

                    @Override
                    public void onFailure(HttpResponse response) {
                        ListHelper.dispatchLoadError(view, currentPage);
                        // Rolls back a failed load-more so the next one asks for the same page: a
                        // failed page 3 leaves currentPage at 2, and a failed first page stays at
                        // 1.
                        if (currentPage > FIRST_PAGE) currentPage--;
                    }
                });
    }

    @Override
    public void cancelOrder(String orderId) {
        // view.release runs before the request is sent; cancelSubscription keeps the latest cancel
        // so detach can cancel it.
        view.release();
        cancelSubscription = RetrofitManager.getInstance(context)
                .getRentApi()
                .cancelTradeOrder(orderId, new ResponseSubscriber.ResponseCallback<HttpResponse>() {
                    @Override
                    public void onSuccess(HttpResponse response) {
                        view.showToast("取消成功!");
                        view.onCancelSuccess();
                    }

                    @Override
                    public void onFailure(HttpResponse response) {
                        view.showToast(response.getMsg());
                        view.onCancelFailed();
                    }
                });
    }

    @Override
    public void detach() {
        RxUtils.unsubscribe(requestSubscription);
        RxUtils.unsubscribe(cancelSubscription);
        view = null;
    }
}
