/*
 * Declares the Retrofit endpoints for paying an order: listing payment methods, starting a
 * payment, confirming it with a verification code, re-sending that code and querying the result.
 * All five send the oauthToken, carried in the query string for GET calls and in the form body for
 * POSTs. orderNo is the shared key that ties the pay, confirm, resend and query calls to one
 * order.
 */
package com.branolia.android.data.remote.pay;

import com.branolia.android.model.HttpResponse;
import com.branolia.android.model.entity.BankCardEntity;
import com.branolia.android.model.entity.PayEntity;
import com.branolia.android.model.entity.PayQueryResultEntity;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

public interface PayApi {

    String basePath = "/api/app/pay/";
    String payPath = basePath + "pay.json";
    String paymentMethodsPath = basePath + "paymentMethod.json";
    String confirmPayPath = basePath + "confirmPay.json";
    String resendPhoneCodePath= basePath + "resendPhoneCode.json";
    String queryResultPath = basePath + "queryResult.json";

    @GET(paymentMethodsPath)
    Observable<HttpResponse<List<BankCardEntity>>> fetchPaymentMethods(@Query("oauthToken") String oauthToken);

    @FormUrlEncoded
    @POST(resendPhoneCodePath)
    Observable<HttpResponse<BankCardEntity>> postResendPhoneCode(@Field("oauthToken") String oauthToken,
                                                              @Field("orderNo") String orderNo);

    /**
     * isLast is sent as an int flag, and PayService maps its boolean to 1 for true and 0 for
     * false.
     */
    @GET(queryResultPath)
    Observable<HttpResponse<PayQueryResultEntity>> fetchQueryResult(@Query("oauthToken") String oauthToken,
                                                             @Query("orderNo") String orderNo,
                                                             @Query("isLast") int isLast);
    /**
     * bankCardId is a String and channelType an int; PayService fills these from getBankCardId()
     * and getPayType() of the order bean.
     */
    @FormUrlEncoded
    @POST(payPath)
    Observable<HttpResponse<PayEntity>> postPay(@Field("oauthToken") String oauthToken,
                                               @Field("bankCardId") String bankCardId,
                                               @Field("channelType") int channelType,
                                               @Field("orderNo") String orderNo,
                                               @Field("orderType") int orderType);

    /**
     * The response type is the raw HttpResponse, so this endpoint declares no data payload type.
     */
    @FormUrlEncoded
    @POST(confirmPayPath)
    Observable<HttpResponse> postConfirmPay(@Field("oauthToken") String oauthToken,
                                                      @Field("orderNo") String orderNo,
                                                      @Field("verifyCode") String verifyCode);


}
