/*
 * Loads one rent order's detail and starts payment for chosen orders. The constructor hands itself
 * to the view through onValue. attach does nothing, so the view must call loadDetail itself, and
 * the response goes to showDetail or showLoadError. payOrders asks OrderCreator to build a rent
 * order from the ids, then opens the payment page and notifies the view, or it reports the commit
 * error. detach only unsubscribes the detail request.
 */
package com.branolia.android.ui.module.rent_wait.detail;

import android.content.Context;

import com.branolia.android.api.http.ResponseSubscriber;
import com.branolia.android.api.http.RetrofitManager;
import com.branolia.android.model.HttpResponse;
import com.branolia.android.model.entity.CommitQueryResultEntity;
import com.branolia.android.model.entity.RentDetailEntity;
import com.branolia.android.paytools.OrderCreator;
import com.branolia.android.ui.module.pay.PayOrderActivity;
import com.branolia.android.util.RxUtils;

import java.util.List;

import rx.Subscription;

/**
 * Description : 租金详情
 */
public class RentDetailPresenterImpl implements RentDetailContract.RentDetailPresenter {
    /**
     * Holds the latest loadDetail request. A second call replaces it, so detach cancels only the
     * most recent one.
     */
    private Subscription subscription;
    private Context context;
    private RentDetailContract.RentDetailView view;

    public RentDetailPresenterImpl(Context context, RentDetailContract.RentDetailView view) {
        this.context = context;
        this.view = view;
        this.view.onValue(this);
    }

    @Override
    public void attach() {

    }

    @Override
    public void loadDetail(long orderId) {
        subscription = RetrofitManager.getInstance(context).getRentApi().getRentDetail(orderId, new ResponseSubscriber.ResponseCallback<HttpResponse<RentDetailEntity>>() {
            @Override
            public void onSuccess(HttpResponse<RentDetailEntity> response) {
                view.showDetail(response.getData());
            }

            @Override
            public void onFailure(HttpResponse response) {
                view.showLoadError();
            }
        });
    }

    @Override
    public void payOrders(List<String> orderIds, double payType) {
        // An empty id list, or a payType of zero or below, returns with no callback to the view. A
        // null list throws here.
        if (orderIds.size() > 0 && payType > 0) {
            commitPayment(orderIds, payType);
        }
    }

    private void commitPayment(List<String> orderIds, final double payType) {
        new OrderCreator(context).createRentOrderFromList(payType, orderIds, new OrderCreator.OrderCallback() {
            @Override
            public void onSuccess(CommitQueryResultEntity entity) {
                // The payment page is started before onPayStarted, so the view hears about payment
                // only after the start call has been made. The two trailing 2 arguments are passed
                // as they stand.
                PayOrderActivity.start(context, entity.getTotalPayAmount(), entity.getOrderNo(), entity.getPayDeadline(), 2, 2);
                view.onPayStarted();
            }

            @Override
            public void onFailure(String code, String message) {
                view.showCommitError(code, message);
            }
        });
    }

    @Override
    public void detach() {
        RxUtils.unsubscribe(this.subscription);
    }
}
