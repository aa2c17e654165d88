/*
 * Checks for an app update by calling one GET endpoint through Retrofit and running it with
 * BaseApi's io-to-main-thread execution. The client is a lazily created singleton: only the first
 * getInstance call's Retrofit builds the service. Every call replaces the shared context used for
 * callbacks.
 */
package com.branolia.android.net.update;

import android.content.Context;

import com.branolia.android.api.http.ResponseSubscriber.ResponseCallback;
import com.branolia.android.data.remote.BaseApi;
import com.branolia.android.model.HttpResponse;
import com.branolia.android.model.entity.UpdateFileEntity;

import retrofit2.Retrofit;
import retrofit2.http.GET;

import rx.Observable;
import rx.Subscription;

/**
 * 版本更新检查
 */
public class UpdateApi extends BaseApi {

    interface UpdateService {
        @GET("/api/app/forAppUpdate.json")
        Observable<HttpResponse<UpdateFileEntity>> fetchUpdate();
    }

    private static UpdateApi instance;

    private final UpdateService service;

    public static UpdateApi getInstance(Context context, Retrofit retrofit) {
        if (instance == null) {
            instance = new UpdateApi(context, retrofit);
        }
        appContext = context;
        return instance;
    }

    private UpdateApi(Context context, Retrofit retrofit) {
        super(context);
        service = retrofit.create(UpdateService.class);
    }

    public Subscription checkUpdate(ResponseCallback<HttpResponse<UpdateFileEntity>> callback) {
        return execute(service.fetchUpdate(), callback);
    }
}
