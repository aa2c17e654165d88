/*
 * Rebuilds each outgoing request's URL with the parameters from ApiConfig.buildCommonParams, which
 * is called anew on every request, and passes the rewritten request down the chain.
 */
package com.branolia.android.api.http;

import java.io.IOException;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Adds ApiConfig's common parameters to the query string of every request.
 */
class CommonParamsInterceptor implements Interceptor {

    private final ApiConfig config;

    CommonParamsInterceptor(ApiConfig config) {
        this.config = config;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        HttpUrl.Builder url = chain.request().url().newBuilder();
        for (Map.Entry<String, String> param : config.buildCommonParams().entrySet()) {
            // addQueryParameter appends, so a name already in the URL ends up present twice rather
            // than replaced.
            url.addQueryParameter(param.getKey(), param.getValue());
        }
        return chain.proceed(chain.request().newBuilder().url(url.build()).build());
    }
}
