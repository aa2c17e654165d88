/*
 * Exposes the banner fetch through a lazily created shared instance. getInstance builds the
 * Retrofit proxy once, and getBanners passes the request Observable with the caller's callback to
 * the inherited execute. The request reads nothing from AppPrefs.
 */
package com.branolia.android.data.remote.banner;

import android.content.Context;

import com.branolia.android.api.http.ResponseSubscriber.ResponseCallback;
import com.branolia.android.data.remote.BaseApi;
import com.branolia.android.model.HttpResponse;
import com.branolia.android.model.entity.BannerEntity;

import java.lang.ref.SoftReference;
import java.util.List;

import retrofit2.Retrofit;

import rx.Subscription;

public class BannerService extends BaseApi {

    private BannerApi api;

    private static BannerService instance;

    /**
     * The first call decides which Retrofit is used. Each call still replaces the static
     * appContext, even when the existing instance is returned.
     */
    public static BannerService getInstance(Context context, Retrofit retrofit) {
        if (null == instance) {
            instance = new SoftReference<>(new BannerService(context, retrofit)).get();
        }
        appContext = context;
        return instance;
    }

    private BannerService(Context context, Retrofit retrofit) {
        super(context);
        this.api = retrofit.create(BannerApi.class);
    }

    public Subscription getBanners(ResponseCallback<HttpResponse<List<BannerEntity>>> callback) {
        return execute(api.fetchBanners(), callback);
    }
}
