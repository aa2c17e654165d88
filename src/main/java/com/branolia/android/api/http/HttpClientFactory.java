/*
 * Builds the OkHttpClient behind RetrofitManager's Retrofit, with 10-second connect and read
 * timeouts, the common-params interceptor, a logging interceptor and CookieJarImpl.
 */
package com.branolia.android.api.http;

import com.branolia.android.util.HttpLogger;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

class HttpClientFactory {

    static OkHttpClient createClient(ApiConfig config) {
        // Level NONE makes the logger print nothing. Interceptors run in the order they are added,
        // so at a higher level the log would show requests after CommonParamsInterceptor has run.
        final HttpLoggingInterceptor.Level logLevel = HttpLoggingInterceptor.Level.NONE;
        return new OkHttpClient.Builder()
                .readTimeout(10000L, TimeUnit.MILLISECONDS)
                .connectTimeout(10000L, TimeUnit.MILLISECONDS)
                .addInterceptor(new CommonParamsInterceptor(config))
                .addInterceptor(new HttpLoggingInterceptor(new HttpLogger()).setLevel(logLevel))
                .cookieJar(new CookieJarImpl())
                .build();
    }

}
