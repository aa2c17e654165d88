/*
 * Creates bail or rent orders on the server, then polls until the server settles the result. A
 * create method resets the retry counter, stores the OrderCallback and submits the order; a usable
 * order number then starts pollBailResult or pollRentResult. A query whose notify status is still
 * STATUS_NONE goes through scheduleQuery, which waits the default delay, re-queries, and flags the
 * fifteenth delayed query as the last. The counter and callback are fields, so one instance tracks
 * one order at a time, and a new create call replaces both.
 */
package com.branolia.android.paytools;

import android.content.Context;
import android.text.TextUtils;

import com.branolia.android.R;
import com.branolia.android.api.http.ResponseSubscriber.ResponseCallback;
import com.branolia.android.api.http.RetrofitManager;
import com.branolia.android.model.HttpResponse;
import com.branolia.android.model.entity.BailCommitEntity;
import com.branolia.android.model.entity.CommitQueryResultEntity;
import com.branolia.android.model.entity.OrderRentSubmitEntity;
import com.branolia.android.util.Countdown;
import com.branolia.android.util.ToastUtils;

import java.util.List;

public class OrderCreator {
    private Context context;
    /**
     * Counts the delayed queries for the current order, and each create call sets it back to 1.
     */
    private int retryCount = 1;
    private OrderCallback callback;

    public OrderCreator(Context context) {
        this.context = context;
    }

    /**
     * Receives the outcome of a create call: onSuccess gets the settled query data, while
     * onFailure gets either the server's code and message or a local code such as httpBusy or
     * commitOrderFailed.
     */
    public interface OrderCallback {
        void onSuccess(CommitQueryResultEntity result);

        void onFailure(String code, String msg);
    }


    /**
     * 创建保证金订单
     *
     * @param bailType        保证金类型
     */
    public void createBailOrder(long bailType, long storeId, int payType, OrderCallback orderCallback) {
        // The poll counter and callback belong to one order, so each order gets its own creator.
        retryCount = 1;
        callback = orderCallback;
        // Bail orders are polled by their temporary order number, not by a final one.
        RetrofitManager.getInstance(context).getRentApi().submitTradeOrder(bailType, storeId, payType,
                new ResponseCallback<HttpResponse<BailCommitEntity>>() {
                    @Override
                    public void onSuccess(HttpResponse<BailCommitEntity> response) {
                        // A response with null data is reported as a failure.
                        if (response == null || response.getData() == null || TextUtils.isEmpty(response.getData().getOrderNoTemporary())) {
                            // The failure is both shown as a toast and passed to the callback;
                            // after a good submit, the first query is sent with isLast 0.
                            ToastUtils.show("订单生成失败");
                            callback.onFailure("httpBusy", "订单生成失败");
                        } else
                            pollBailResult(response.getData().getOrderNoTemporary(), 0);
                    }

                    @Override
                    public void onFailure(HttpResponse response) {
                        callback.onFailure(response.getCode(), response.getMsg());
                    }
                });

    }

    /**
     * 创建租借订单
     */
    public void createRentOrderFromList(double payType, List<String> ids, OrderCallback callback) {
        // For example, ids ["7", "9", "12"] become "7,9,12" before the rent order is submitted.
        String strIds = joinIds(ids);
        createRentOrder(payType, strIds, callback);
    }

    /**
     * 创建租借订单
     *
     * @param payType  支付方式
     * @param strIds   ID集合
     * @param callback 回调监听
     */

    public void createRentOrder(double payType, String strIds,
                                OrderCallback callback) {
        // The reset matters when a creator is reused, because a leftover count would make the
        // last-query flag come early, or not at all once the count is past 15.
        retryCount = 1;
        this.callback = callback;
        RetrofitManager.getInstance(context).getRentApi().submitRentOrder(payType, strIds,
                new ResponseCallback<HttpResponse<OrderRentSubmitEntity>>() {
                    @Override
                    public void onSuccess(HttpResponse<OrderRentSubmitEntity> response) {
                        if (response == null || response.getData() == null || TextUtils.isEmpty(response.getData().getOrderNo())) {
                            ToastUtils.show("订单生成失败");
                            // OrderCreator.this is needed because the parameter named callback
                            // shadows the field; in this method both hold the same listener.
                            OrderCreator.this.callback.onFailure("httpBusy", "订单生成失败");
                        } else
                            pollRentResult(response.getData().getOrderNo(), 0);
                    }

                    @Override
                    public void onFailure(HttpResponse response) {
                        OrderCreator.this.callback.onFailure(response.getCode(), response.getMsg());
                    }
                });

    }


    /**
     * @param isLast  是否为最后一次执行查询操作
     */
    private void pollBailResult(final String orderNo, final int isLast) {
        // queryTradeResult takes the order number first, while queryRentResult below takes isLast
        // first.
        RetrofitManager.getInstance(context).getRentApi().queryTradeResult(orderNo, isLast,
                new ResponseCallback<HttpResponse<CommitQueryResultEntity>>() {
                    @Override
                    public void onSuccess(HttpResponse<CommitQueryResultEntity> response) {
                        if (response != null && response.getData() != null) {
                            // A notify status of 0 (STATUS_NONE) schedules another query, 1
                            // (STATUS_PENDING) passes the data to onSuccess, and any other value
                            // reports a failure without retrying.
                            if (response.getData().getNotifyStatus() == PayConstants.STATUS_NONE) {
                                scheduleQuery(orderNo, false);
                            } else if (response.getData().getNotifyStatus() == PayConstants.STATUS_PENDING) {
                                callback.onSuccess(response.getData());
                            } else {
                                callback.onFailure("httpBusy", context.getString(R.string.submit_order_failure));
                            }
                        } else {
                            // A null response or null data ends polling with a failure instead of
                            // a retry.
                            callback.onFailure("httpBusy", "网络繁忙");
                        }
                    }

                    @Override
                    public void onFailure(HttpResponse response) {
                        callback.onFailure(response.getCode(), response.getMsg());
                    }
                });
    }

    private void pollRentResult(final String orderNo, final int isLast) {
        RetrofitManager.getInstance(context).getRentApi().queryRentResult(isLast, orderNo,
                new ResponseCallback<HttpResponse<CommitQueryResultEntity>>() {
                    @Override
                    public void onSuccess(HttpResponse<CommitQueryResultEntity> response) {
                        if (response != null && response.getData() != null) {
                            if (response.getData().getNotifyStatus() == PayConstants.STATUS_NONE) {
                                // Passing true routes the delayed query back to pollRentResult
                                // rather than pollBailResult.
                                scheduleQuery(orderNo, true);
                            } else if (response.getData().getNotifyStatus() == PayConstants.STATUS_PENDING) {
                                callback.onSuccess(response.getData());
                            } else {
                                callback.onFailure("commitOrderFailed", "订单生成失败！");
                            }
                        } else {
                            callback.onFailure("httpBusy", "网络繁忙");
                        }
                    }

                    @Override
                    public void onFailure(HttpResponse response) {
                        callback.onFailure(response.getCode(), response.getMsg());
                    }
                });
    }

    /**
     * retryCount is read before it is incremented: the first delayed query sees 1 and sends isLast
     * 0, and the fifteenth sees 15 (MAX_RETRY_COUNT) and sends isLast 1.
     */
    private void scheduleQuery(final String orderNo, final boolean isRent) {
        Countdown.runAfterDefaultDelay(new Countdown.DelayCallback() {
            @Override
            public void onDelayDone() {
                int isLastTime = 0; //是否为最后一次操作
                if (retryCount == PayConstants.MAX_RETRY_COUNT) {
                    isLastTime = 1;
                } else {
                    isLastTime = 0;
                }
                retryCount++;
                if (isRent) {
                    pollRentResult(orderNo, isLastTime);
                } else {
                    pollBailResult(orderNo, isLastTime);
                }
            }
        });
    }


    /**
     * An empty list gives an empty string, and a comma is placed between items but not after the
     * last one.
     */
    private String joinIds(List<String> ids) {
        StringBuffer idBuffer = new StringBuffer();
        for (int i = 0; i < ids.size(); i++) {
            idBuffer.append(ids.get(i));
            if (i != ids.size() - 1) {
                idBuffer.append(",");
            }
        }
        return idBuffer.toString();
    }
}
