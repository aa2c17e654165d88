/*
 * Loads a rent order's detail and cancels the order, reporting both results to RentDetailView.
 * Each request keeps its own subscription, so starting one does not drop the other, and detach can
 * cancel both. Neither attach nor the constructor loads anything; the view has to call loadDetail
 * itself.
 */
package com.branolia.android.ui.module.ordermanager.rent.detail;

import android.content.Context;

import com.branolia.android.api.http.ResponseSubscriber;
import com.branolia.android.api.http.RetrofitManager;
import com.branolia.android.model.HttpResponse;
import com.branolia.android.model.entity.OrderRentDetailEntity;
import com.branolia.android.util.RxUtils;

import rx.Subscription;

/**
 * 租车订单详情 - Presenter 实现类
 */
public class RentDetailPresenterImpl implements RentDetailContract.RentDetailPresenter {

    /**
     * Separate handles for the two requests; a new call to one method replaces only its own
     * handle.
     */
    private Subscription loadSubscription;
    private Subscription cancelSubscription;

    private Context context;
    /**
     * Not final because detach sets it to null. After detach, loadDetail and cancelOrder must not
     * be called.
     */
    private RentDetailContract.RentDetailView view;

    public RentDetailPresenterImpl(Context context, RentDetailContract.RentDetailView view) {
        this.context = context;
        this.view = view;
        view.onValue(this);
    }

    @Override
    public void attach() {
    }

    @Override
    public void loadDetail(String orderNo) {
        // release() shows the blocking progress indicator; every callback path below must call
        // retry() to dismiss it.
        view.release();
        loadSubscription = RetrofitManager.getInstance(context)
                .getRentApi()
                .getRentOrderDetail(orderNo, new ResponseSubscriber.ResponseCallback<HttpResponse<OrderRentDetailEntity>>() {
                    @Override
                    public void onSuccess(HttpResponse<OrderRentDetailEntity> response) {
                        // A success response without data still dismisses the indicator, but the
                        // screen keeps whatever it showed before.
                        if(response.getData() != null) {
                            view.showDetail(response.getData());
                        }
                        view.retry();
                    }

                    @Override
                    public void onFailure(HttpResponse response) {
                        view.retry();
                    }
                });
    }

    @Override
    public void cancelOrder(String orderNo) {
        // The indicator shown here is dismissed by the view's onCancelSuccess or onCancelFailed,
        // not by this presenter.
        view.release();
        cancelSubscription = RetrofitManager.getInstance(context)
                .getRentApi()
                .cancelRentOrder(orderNo, new ResponseSubscriber.ResponseCallback<HttpResponse>() {
                    @Override
                    public void onSuccess(HttpResponse response) {
                        // The success text is a fixed string, while the failure text comes from
                        // the response message.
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

    /**
     * Both requests are unsubscribed before the view is cleared, so no callback arrives afterwards
     * and finds a null view.
     */
    @Override
    public void detach() {
        RxUtils.unsubscribe(loadSubscription);
        RxUtils.unsubscribe(cancelSubscription);
        view = null;
    }
}
