/*
 * Adapts PayApi for callers: each method prepends the token from AppPrefs, converts arguments
 * where the wire format differs, and passes the resulting Observable and callback to the inherited
 * execute. pay reads its order fields from a BaseOrderBean, and queryResult turns its boolean into
 * the integer flag the endpoint expects. The shared instance comes from getInstance, whose first
 * call decides the Retrofit used.
 */
package com.branolia.android.data.remote.pay;

import android.content.Context;

import com.branolia.android.config.AppPrefs;
import com.branolia.android.api.http.ResponseSubscriber.ResponseCallback;
import com.branolia.android.data.remote.BaseApi;
import com.branolia.android.model.HttpResponse;
import com.branolia.android.model.entity.BankCardEntity;
import com.branolia.android.model.entity.PayEntity;
import com.branolia.android.model.entity.PayQueryResultEntity;
import com.branolia.android.paytools.BaseOrderBean;

import java.lang.ref.SoftReference;
import java.util.List;

import retrofit2.Retrofit;

import rx.Subscription;

public class PayService extends BaseApi {

    private PayApi api;

    private static PayService instance;

    /**
     * Each call reassigns the static appContext, even when it returns the existing instance.
     */
    public static PayService getInstance(Context context, Retrofit retrofit) {
        if (null == instance) {
            instance = new SoftReference<>(new PayService(context, retrofit)).get();
        }
        appContext = context;
        return instance;
    }

    private PayService(Context context, Retrofit retrofit) {
        super(context);
        this.api = retrofit.create(PayApi.class);
    }

    /**
     * baseOrderBean must be non-null, because its getters are called before the request is built.
     */
    public Subscription pay(BaseOrderBean baseOrderBean, ResponseCallback<HttpResponse<PayEntity>> callback) {
        // payType goes to channelType and status to orderType.
        return execute(api.postPay(AppPrefs.getOauthToken(), baseOrderBean.getBankCardId(),
                baseOrderBean.getPayType(), baseOrderBean.getOrderNo(), baseOrderBean.getStatus()), callback);
    }

    public Subscription getPaymentMethods(ResponseCallback<HttpResponse<List<BankCardEntity>>> callback) {
        return execute(api.fetchPaymentMethods(AppPrefs.getOauthToken()), callback);
    }

    public Subscription confirmPay(String orderNo,
                                   String verifyCode, ResponseCallback<HttpResponse>
                                           callback) {
        return execute(api.postConfirmPay(AppPrefs.getOauthToken(), orderNo, verifyCode), callback);
    }


    public Subscription queryResult(String orderNo,
                         boolean isLast,ResponseCallback<HttpResponse<PayQueryResultEntity>>
                                   callback) {
        // For example, queryResult(orderNo, true, cb) sends isLast=1, and queryResult(orderNo,
        // false, cb) sends isLast=0.
        return execute(api.fetchQueryResult(AppPrefs.getOauthToken(), orderNo, isLast ? 1 : 0), callback);
    }

    public Subscription resendPhoneCode(String orderNo, ResponseCallback<HttpResponse> callback) {
        return execute(api.postResendPhoneCode(AppPrefs.getOauthToken(), orderNo), callback);
    }
}
