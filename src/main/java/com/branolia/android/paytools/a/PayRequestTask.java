/*
 * Confirms a payment with its verification token, then polls the result until it settles or the
 * poll limit is reached. execute stores the order, resets retryCount to 1 and calls confirmPay; a
 * successful confirm starts queryStatus. queryStatus calls queryResult, and while the status means
 * continue or the data is missing, it reschedules itself through scheduleQuery after the default
 * delay. A success status hands the stored order to onPaySuccess, and any other status or request
 * failure goes to onError.
 */
package com.branolia.android.paytools.a;

import android.content.Context;

import com.branolia.android.api.http.ResponseSubscriber.ResponseCallback;
import com.branolia.android.api.http.RetrofitManager;
import com.branolia.android.model.HttpResponse;
import com.branolia.android.model.entity.PayQueryResultEntity;
import com.branolia.android.paytools.BaseOrderBean;
import com.branolia.android.paytools.BasePayHandler;
import com.branolia.android.paytools.PayCallback;
import com.branolia.android.paytools.PayConstants;
import com.branolia.android.util.Countdown;
import com.branolia.android.util.ToastUtils;

import rx.Subscription;

public class PayRequestTask extends BasePayHandler<BaseOrderBean> {
    private Context context;

    private BaseOrderBean order;

    /**
     * Counts the status checks for the current order. Queries run at counts 1 to 14, and reaching
     * 15 ends polling with an error, so at most 14 result queries go out.
     */
    private int retryCount;

    public PayRequestTask(Context context) {
        this.context = context;
    }

    @Override
    public Subscription execute(BaseOrderBean order) {
        this.order = order;
        retryCount = 1;
        return RetrofitManager.getInstance(context).getBankCardApi().confirmPay(order.getOrderNo(), order.getToken(),
                new ResponseCallback<HttpResponse>() {
                    @Override
                    public void onSuccess(HttpResponse response) {
                        // With retryCount at 1, this check is never the last one, so the first
                        // query always goes out.
                        queryStatus(order.getOrderNo(), retryCount == PayConstants.MAX_RETRY_COUNT);
                    }

                    @Override
                    public void onFailure(HttpResponse response) {
                        PayCallback callback = getCallback();
                        if (callback != null) {
                            callback.onError(response.getCode(), response.getMsg());
                        }
                    }
                });
    }

    /**
     * 执行定时查询
     */
    private void scheduleQuery(final String orderNo) {
        // The count is incremented before the comparison, so the delayed checks run at counts 2, 3
        // and so on up to 15.
        Countdown.runAfterDefaultDelay(new Countdown.DelayCallback() {
            @Override
            public void onDelayDone() {
                retryCount++;
                queryStatus(orderNo, retryCount == PayConstants.MAX_RETRY_COUNT);
            }
        });
    }

    @Override
    protected void queryStatus(final String orderNo, boolean isLast) {
        // At the limit no request is made; instead, an error tells the user to look in order
        // management.
        if (isLast) {
            getCallback().onError("httpBusy", "网络繁忙稍，请到订单管理查看");
        } else {
            RetrofitManager.getInstance(context).getBankCardApi().queryResult(orderNo, isLast, new ResponseCallback<HttpResponse<PayQueryResultEntity>>() {

                @Override
                public void onSuccess(HttpResponse<PayQueryResultEntity> result) {
                    PayQueryResultEntity response = result.getData();
                    // Missing data is treated like STATUS_CONTINUE and is queried again.
                    if (response == null || response.getNotifyStatus() == PayQueryResultEntity.STATUS_CONTINUE) {
                        scheduleQuery(orderNo);
                    } else if (response.getNotifyStatus() == PayQueryResultEntity.STATUS_SUCCESS) {
                        getCallback().onPaySuccess(order);
                    } else {
                        // The error carries the response's code and message, not the notify
                        // status.
                        getCallback().onError(result.getCode(), result.getMsg());
                    }
                }

                @Override
                public void onFailure(HttpResponse response) {
                    ToastUtils.show(response.getMsg());
                    getCallback().onError(response.getCode(), response.getMsg());
                }

            });
        }
    }
}
