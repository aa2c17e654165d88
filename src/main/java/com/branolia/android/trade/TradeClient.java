package com.branolia.android.trade;

import android.content.Context;

import com.branolia.android.api.http.ResponseSubscriber;
import com.branolia.android.api.http.RetryWithFixedDelay;
import com.branolia.android.data.remote.BaseApi;
import com.branolia.android.config.AppPrefs;
import com.branolia.android.model.HttpResponse;
import com.branolia.android.model.entity.BailCommitEntity;
import com.branolia.android.model.entity.CommitQueryResultEntity;
import com.branolia.android.model.entity.ListEntity;
import com.branolia.android.model.entity.MyCarDetailEntity;
import com.branolia.android.model.entity.MyCarEntity;
import com.branolia.android.model.entity.OrderDetailEntity;
import com.branolia.android.model.entity.OrderEntity;
import com.branolia.android.model.entity.OrderRentDetailEntity;
import com.branolia.android.model.entity.OrderRentListEntity;
import com.branolia.android.model.entity.OrderRentSubmitEntity;
import com.branolia.android.model.entity.OrderRentUnpaidEntity;
import com.branolia.android.model.entity.RentDetailEntity;

import java.lang.ref.SoftReference;
import java.util.List;

import retrofit2.Retrofit;

import rx.Subscription;

/**
 * Wraps TradeService so that callers never pass the oauthToken. Every call reads it from
 * AppPrefs.getOauthToken() at the moment the request is built.
 */
public class TradeClient extends BaseApi {
    private static TradeClient instance;

    private TradeService service;

    /**
     * Lazy singleton with no synchronization. Two threads calling this for the first time can each
     * construct a client. A later call with a different Retrofit is ignored once an instance
     * exists.
     */
    public static TradeClient getInstance(Context appContext, Retrofit retrofit) {
        if (instance == null) {
            // The only strong reference to the new client is the temporary expression, so get()
            // returns it here. After the assignment, instance holds it strongly, and the
            // SoftReference has no lasting effect.
            SoftReference<TradeClient> softReference = new SoftReference<>(
                    new TradeClient(appContext, retrofit));
            instance = softReference.get();
        }
        // Runs on every call, not only the first. The shared static context is replaced with
        // whatever context the latest caller passed.
        BaseApi.appContext = appContext;
        return instance;
    }

    private TradeClient(Context appContext, Retrofit retrofit) {
        super(appContext);
        // The service proxy is built once per client. It is bound to the Retrofit passed on the
        // first getInstance call.
        service = retrofit.create(TradeService.class);
    }

    /**
     * 融资详情
     *
     * @param brandId  品牌Id
     * @param callback 回调
     */
    public Subscription getRentDetail(long brandId, ResponseSubscriber.ResponseCallback<HttpResponse<RentDetailEntity>> callback) {
        // The token comes from AppPrefs.getOauthToken(), the same accessor every authenticated call
        // in this class uses. A change to that accessor affects all of them.
        return execute(service.getRentDetail(AppPrefs.getOauthToken(), brandId), callback);
    }

    /**
     * 提交保证金
     *
     * @param productId 品牌Id
     * @param quantity  保证金数量
     * @param callback  回调
     */
    public Subscription submitTradeOrder(long priceId, long productId, int quantity, ResponseSubscriber.ResponseCallback<HttpResponse<BailCommitEntity>> callback) {
        // The argument order must match TradeService.submitTradeOrder (token, priceId, productId,
        // quantity). All IDs are positional, so a swap still compiles.
        return execute(service.submitTradeOrder(AppPrefs.getOauthToken(), priceId, productId, quantity), callback);
    }

    public Subscription queryTradeResult(String orderNo, int isLast, ResponseSubscriber.ResponseCallback<HttpResponse<CommitQueryResultEntity>> callback) {
        // isLast is forwarded unchanged. Unlike queryRentResult, this poll has no retry operator.
        return execute(service.queryTradeResult(AppPrefs.getOauthToken(), orderNo, isLast), callback);
    }

    /**
     * 我的车单列表
     *
     * @param currentPage 当前页
     * @param callback    回调
     */
    public Subscription getMyCars(int currentPage, ResponseSubscriber.ResponseCallback<HttpResponse<ListEntity<MyCarEntity>>> callback) {
        // The page size is fixed at 20 here and in every other paged call. Callers only advance
        // currentPage, so the end of the list is when a page returns fewer than 20 items.
        return execute(service.getMyCars(currentPage, AppPrefs.getOauthToken(), 20), callback);
    }

    /**
     * 我的车单详情
     *
     * @param mCarId   车单Id
     * @param callback 回调
     */
    public Subscription getMyCarDetail(long mCarId, ResponseSubscriber.ResponseCallback<HttpResponse<MyCarDetailEntity>> callback) {
        return execute(service.getMyCarDetail(mCarId, AppPrefs.getOauthToken()), callback);
    }

    /**
     * 保证金订单列表
     *
     * @param currentPage 当前页
     * @param callback    回调
     */
    public Subscription getOrderList(int currentPage, ResponseSubscriber.ResponseCallback<HttpResponse<ListEntity<OrderEntity>>> callback) {
        return execute(service.getOrderList(currentPage, 20, AppPrefs.getOauthToken()), callback);
    }


    /**
     * 保证金订单详情
     *
     * @param orderNo  订单Id
     * @param callback 回调
     */
    public Subscription getOrderDetail(String orderNo, ResponseSubscriber.ResponseCallback<HttpResponse<OrderDetailEntity>> callback) {
        return execute(service.getOrderDetail(AppPrefs.getOauthToken(), orderNo), callback);
    }


    /**
     * 保证金订单取消
     *
     * @param orderId  订单Id
     * @param callback 回调
     */
    public Subscription cancelTradeOrder(String orderId, ResponseSubscriber.ResponseCallback<HttpResponse> callback) {
        // Sent as the "id" form field even though the parameter is called orderId.
        return execute(service.cancelTradeOrder(AppPrefs.getOauthToken(), orderId), callback);
    }


    /**
     * 融资订单取消
     *
     * @param orderNo  订单Id
     * @param callback 回调
     */
    public Subscription cancelRentOrder(String orderNo, ResponseSubscriber.ResponseCallback<HttpResponse> callback) {
        // cancelRentOrder takes (id, token) in the service, which is the reverse of
        // cancelTradeOrder. Both are Strings, so swapping them still compiles.
        return execute(service.cancelRentOrder(orderNo, AppPrefs.getOauthToken()), callback);
    }

    /**
     * 融资订单列表查询
     *
     * @param currentPage 当前页
     * @param callback    回调
     */
    public Subscription getRentOrderList(int currentPage, ResponseSubscriber.ResponseCallback<HttpResponse<ListEntity<OrderRentListEntity>>> callback) {
        return execute(service.getRentOrderList(currentPage, 20, AppPrefs.getOauthToken()), callback);
    }

    /**
     * 融资订单详情
     *
     * @param rentOrderNo 订单Id
     * @param callback    回调
     */
    public Subscription getRentOrderDetail(String rentOrderNo, ResponseSubscriber.ResponseCallback<HttpResponse<OrderRentDetailEntity>> callback) {
        return execute(service.getRentOrderDetail(AppPrefs.getOauthToken(), rentOrderNo), callback);
    }

    /**
     * 待还款的账期还款记录列表
     *
     * @param queryType 查询类型
     * @param callback  回调
     */
    public Subscription getUnpaidRentList(int queryType, ResponseSubscriber.ResponseCallback<HttpResponse<List<OrderRentUnpaidEntity>>> callback) {
        return execute(service.getUnpaidRentList(queryType, AppPrefs.getOauthToken()), callback);
    }

    /**
     * 融资提交
     *
     * @param amount    还款金额
     * @param orderIds  车单Id
     * @param callback  回调
     */
    public Subscription submitRentOrder(double amount, String orderIds, ResponseSubscriber.ResponseCallback<HttpResponse<OrderRentSubmitEntity>> callback) {
        // The amount is a double sent as a form field. Its string form depends on Java's double
        // formatting, e.g. 1000.0, not 1000.
        return execute(service.submitRentOrder(amount, orderIds, AppPrefs.getOauthToken()), callback);
    }

    /**
     * 融资提交查询结果
     *
     * @param orderNo    商务订单号
     * @param isLast     是否是最后一次
     * @param callback   回调
     */
    public Subscription queryRentResult(int isLast, String orderNo, ResponseSubscriber.ResponseCallback<HttpResponse<CommitQueryResultEntity>> callback) {
        // The only call here that adds RetryWithFixedDelay. Result polling retries after a
        // failure, while the submit call itself is never retried, which avoids a duplicate
        // submission.
        return execute(service.queryRentResult(isLast, orderNo, AppPrefs.getOauthToken()), callback, new RetryWithFixedDelay());
    }

}
