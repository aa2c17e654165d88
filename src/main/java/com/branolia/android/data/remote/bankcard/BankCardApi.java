/*
 * Declares the Retrofit endpoints for the bank-card part of the server API, each returning an
 * RxJava Observable of an HttpResponse wrapper. Read calls are GET requests with query parameters
 * and write calls are form-encoded POSTs. Every method takes the oauthToken as its first
 * parameter, and BankCardService builds the implementation with Retrofit.create.
 */
package com.branolia.android.data.remote.bankcard;

import com.branolia.android.model.HttpResponse;
import com.branolia.android.model.entity.BankCardEntity;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

public interface BankCardApi {

    /**
     * The leading slash makes Retrofit resolve each path against the host of the base URL,
     * replacing any path the base URL carries. Each endpoint below is this prefix plus a file
     * name; for example, basePath + "list.json" gives /api/app/bankCard/list.json.
     */
    String basePath = "/api/app/bankCard/";

    String bankCardListPath            = basePath + "list.json";
    String verifyCardNumPath           = basePath + "verifyCardNum.json";
    String bindCardPayPath             = basePath + "bindCardPay.json";
    String bankCardQuotaPath           = basePath + "bankCardQuota.json";
    String bankCardDetailPath          = basePath + "detail.json";
    String cancelBankCardPath          = basePath + "cancel.json";

    @GET(bankCardListPath)
    Observable<HttpResponse<List<BankCardEntity>>> fetchBankCardList(
            @Query("oauthToken") String oauthToken);

    @GET(bankCardDetailPath)
    Observable<HttpResponse<BankCardEntity>> fetchBankCardDetail(
            @Query("oauthToken") String oauthToken,
            @Query("id") long id);

    /**
     * Form-encoded POSTs send their fields in the request body, while the GET calls above append
     * oauthToken to the URL as a query parameter.
     */
    @FormUrlEncoded
    @POST(verifyCardNumPath)
    Observable<HttpResponse<BankCardEntity>> postVerifyCardNum(
            @Field("oauthToken") String oauthToken,
            @Field("cardNum") String cardNum);

    @FormUrlEncoded
    @POST(bindCardPayPath)
    Observable<HttpResponse<BankCardEntity>> postBindCardPay(
            @Field("oauthToken") String oauthToken,
            @Field("bankCode") String bankCode,
            @Field("bankName") String bankName,
            @Field("cardId") String cardId,
            @Field("cardNum") String cardNum,
            @Field("cardType") int cardType,
            @Field("expiryDate") String expiryDate,
            @Field("name") String name,
            @Field("needCertification") int needCertification,
            @Field("orderNo") String orderNo,
            @Field("orderType") Integer orderType,
            @Field("phone") String phone,
            @Field("securityCode") String securityCode);

    @GET(bankCardQuotaPath)
    Observable<HttpResponse<List<BankCardEntity>>> fetchBankCardQuota(
            @Query("oauthToken") String oauthToken);

    @FormUrlEncoded
    @POST(cancelBankCardPath)
    Observable<HttpResponse> postCancelBankCard(
            @Field("oauthToken") String oauthToken,
            @Field("id") long id);
}
