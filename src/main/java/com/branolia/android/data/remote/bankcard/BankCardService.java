/*
 * Wraps BankCardApi for callers: each public method reads the current token from AppPrefs and
 * builds the matching Retrofit Observable. It then hands that Observable and the caller's callback
 * to the inherited execute and returns the Subscription it yields. A single shared instance is
 * created lazily by getInstance, which must run before any request method, and the Retrofit passed
 * on that first call decides the endpoint implementation used afterwards.
 */
package com.branolia.android.data.remote.bankcard;

import android.content.Context;

import com.branolia.android.config.AppPrefs;
import com.branolia.android.api.http.ResponseSubscriber.ResponseCallback;
import com.branolia.android.data.remote.BaseApi;
import com.branolia.android.model.HttpResponse;
import com.branolia.android.model.entity.BankCardEntity;

import java.lang.ref.SoftReference;
import java.util.List;

import retrofit2.Retrofit;

import rx.Subscription;

public class BankCardService extends BaseApi {

    private BankCardApi api;

    private static BankCardService instance;

    /**
     * Only the first call constructs the service; later calls return the same object and ignore
     * their retrofit argument. Every call still overwrites the static appContext with the context
     * passed in.
     */
    public static BankCardService getInstance(Context context, Retrofit retrofit) {
        if (null == instance) {
            instance = new SoftReference<>(new BankCardService(context, retrofit)).get();
        }
        appContext = context;
        return instance;
    }

    private BankCardService(Context context, Retrofit retrofit) {
        super(context);
        // Retrofit.create builds a proxy that implements BankCardApi from its annotations, so the
        // paths and parameter names declared there shape each request.
        this.api = retrofit.create(BankCardApi.class);
    }

    /**
     * Every request sends the value of AppPrefs.getOauthToken() as the oauthToken parameter.
     */
    public Subscription getBankCardList(ResponseCallback<HttpResponse<List<BankCardEntity>>> callback) {
        return execute(api.fetchBankCardList(AppPrefs.getOauthToken()), callback);
    }

    public Subscription getBankCardQuota(ResponseCallback<HttpResponse<List<BankCardEntity>>> callback) {
        return execute(api.fetchBankCardQuota(AppPrefs.getOauthToken()), callback);
    }

    public Subscription getBankCardDetail(long id, ResponseCallback<HttpResponse<BankCardEntity>> callback) {
        return execute(api.fetchBankCardDetail(AppPrefs.getOauthToken(), id), callback);
    }

    public Subscription cancelBankCard(long id, ResponseCallback<HttpResponse> callback) {
        return execute(api.postCancelBankCard(AppPrefs.getOauthToken(), id), callback);
    }

    public Subscription verifyCardNum(String cardNum, ResponseCallback<HttpResponse<BankCardEntity>> callback) {
        return execute(api.postVerifyCardNum(AppPrefs.getOauthToken(), cardNum), callback);
    }
    /**
     * Arguments pass straight through in the interface's order, with the token prepended.
     * orderType is a boxed Integer, so a null value is left out of the form by Retrofit, while the
     * int fields cardType and needCertification are always sent.
     */
    public Subscription bindCardPay(
            String bankCode,
            String bankName,
            String cardId,
            String cardNum,
            int cardType,
            String expiryDate,
            String name,
            int needCertification,
            String orderNo,
            Integer orderType,
            String phone,
            String securityCode,
            ResponseCallback<HttpResponse<BankCardEntity>> callback) {
        return execute(api.postBindCardPay(
                AppPrefs.getOauthToken(),
                bankCode,
                bankName,
                cardId,
                cardNum,
                cardType,
                expiryDate,
                name,
                needCertification,
                orderNo,
                orderType,
                phone,
                securityCode), callback);
    }
}
