/*
 * Holds one process-wide Retrofit and hands it, with a context, to each service's getInstance. The
 * Retrofit is built on first use with the base URL, Gson conversion, RxJava call adapters and the
 * OkHttp client from HttpClientFactory. The base URL is read once, when this class loads, so the
 * system property read by ApiConfig.getBaseUrl must be set before then.
 */
package com.branolia.android.api.http;

import android.content.Context;

import com.branolia.android.data.remote.bankcard.BankCardService;
import com.branolia.android.data.remote.banner.BannerService;
import com.branolia.android.data.remote.pay.PayService;
import com.branolia.android.data.remote.product.ProductService;
import com.branolia.android.trade.TradeClient;
import com.branolia.android.net.update.UpdateApi;
import com.branolia.android.user.UserClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 网络层
 */
public class RetrofitManager {

    private final Retrofit retrofit;
    private static final String baseUrl = ApiConfig.getBaseUrl();
    private static RetrofitManager instance = null;
    private static Context appContext = null;

    public static RetrofitManager getInstance(Context context) {
        // Every call replaces the stored context, even after the instance exists. The ApiConfig
        // keeps the context from the first call, while the getters below pass the latest one.
        appContext = context;
        if (instance == null) {
            synchronized (RetrofitManager.class) {
                if (instance == null) {
                    instance = new RetrofitManager();
                }
            }
        }

        return instance;
    }

    private RetrofitManager() {
        ApiConfig config = new ApiConfig(appContext);

        retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .client(HttpClientFactory.createClient(config))
                .build();
    }

    public Context getContext() {
        return appContext;
    }

    /**
     * Getter names don't match their return types, so go by the type. For example, getTradeApi
     * returns ProductService, and both getProductApi and getAccountApi return UserClient. Every
     * service shares the same Retrofit and client.
     */
    public ProductService getTradeApi() {
        return ProductService.getInstance(appContext, retrofit);
    }

    public UserClient getProductApi() {
        return UserClient.getInstance(appContext, retrofit);
    }

    public TradeClient getRentApi() {
        return TradeClient.getInstance(appContext, retrofit);
    }

    public BannerService getDepositApi() {
        return BannerService.getInstance(appContext, retrofit);
    }

    public UpdateApi getPayApi() {
        return UpdateApi.getInstance(appContext, retrofit);
    }

    public BankCardService getUserApi() {
        return BankCardService.getInstance(appContext, retrofit);
    }

    public UserClient getAccountApi() {
        return UserClient.getInstance(appContext, retrofit);
    }

    public PayService getBankCardApi() {
        return PayService.getInstance(appContext, retrofit);
    }

}
