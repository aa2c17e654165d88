/*
 * Turns the result of an Rx request into calls on a ResponseCallback and shows the server's
 * message as a toast along the way. onNext passes the body to handleResponse. That method sends
 * success codes to onSuccess and handles an expired token by clearing the user and, outside
 * MainActivity, opening the login screen. onError maps failures to onFailure: a readable HTTP
 * error body is passed on as it is, and any other failure becomes an ErrorHttpResponse with one of
 * three custom codes.
 */
package com.branolia.android.api.http;

import android.content.Context;
import android.text.TextUtils;

import com.branolia.android.AppManager;
import com.branolia.android.config.AppPrefs;
import com.branolia.android.ui.base.Marker;
import com.branolia.android.ui.module.auth.AuthActivity;
import com.branolia.android.ui.module.login.LoginActivity;
import com.branolia.android.ui.module.main.MainActivity;
import com.branolia.android.util.HttpLogger;
import com.branolia.android.util.ToastUtils;
import com.branolia.android.model.ErrorHttpResponse;
import com.branolia.android.model.HttpResponse;
import com.branolia.android.model.ResultCode;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import retrofit2.adapter.rxjava.HttpException;

import rx.Subscriber;

/**
 * 响应式订阅处理
 */
public class ResponseSubscriber extends Subscriber<HttpResponse> {

    private static final String TAG = ResponseSubscriber.class.getName();

    /**
     * May be null; every call on it is guarded.
     */
    private final ResponseCallback callback;
    /**
     * isCurrentActivity matches this object's exact class, and LoginActivity is started from it,
     * so token handling depends on it being the activity that made the request.
     */
    private final Context context;

    public ResponseSubscriber(Context context, ResponseCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void onCompleted() {
        // no-op.
    }

    @Override
    public void onError(Throwable e) {
        // An error body goes straight to onFailure, so a token_expired code inside it skips the
        // handling in handleResponse.
        if(e instanceof HttpException) {
            HttpException ex = (HttpException) e;
            // The server response is read from the error body. An unreadable body falls to the
            // generic branch below.
            HttpResponse response = parseErrorBody(ex);
            if (null != response) {
                String msg = response.getMsg();
                if (!TextUtils.isEmpty(msg)) {
                    ToastUtils.show(msg);
                }
                if (null != callback) {
                    callback.onFailure(response);
                }
            } else {
                HttpLogger.error(TAG, "网络请求出现问题！异常：" + e.getMessage());
                if (null != callback) {
                    // Used for any HttpException whose body can't be read as an HttpResponse,
                    // whatever its status.
                    callback.onFailure(new ErrorHttpResponse("custom_404_exception", "网络请求出现问题！异常："));
                }
            }
        } else if(e instanceof JsonSyntaxException) {
            HttpLogger.error(TAG, "数据解析异常：" + e.getMessage());
            if (null != callback) {
                callback.onFailure(new ErrorHttpResponse("custom_json_syntax_exception", "数据解析异常："));
            }
        } else {
            HttpLogger.error(TAG, "网络请求出现问题！异常：" + e.getMessage());
            if (null != callback) {
                callback.onFailure(new ErrorHttpResponse("custom_other_exception", "网络请求出现问题！异常："));
            }
        }
    }

    @Override
    public void onNext(HttpResponse response) {
        handleResponse(response);
    }

    public void handleResponse(HttpResponse response) {
        // A null body calls no callback method, so the caller hears of neither success nor
        // failure.
        if (null == response) {
            HttpLogger.debug(TAG, "服务端返回体=null");
            return;
        }

        boolean isSuccess = ResultCode.isResultCodeSuccess(response.getCode());
        String msg = response.getMsg();

        if (isSuccess) {
            if (null != callback) {
                callback.onSuccess(response);
            }
        } else {
            if ("token_expired".equals(response.getCode())) {
                // On MainActivity only onFailure runs, with no toast and no login screen.
                if(isCurrentActivity(MainActivity.class)) {
                    if (null != callback) {
                        callback.onFailure(response);
                    }
                } else {
                    if(!TextUtils.isEmpty(msg)) {
                        ToastUtils.show(msg);
                    }
                    AppManager appManager = AppManager.getInstance();
                    // Marker contexts, or an AuthActivity opened from Me, clear
                    // the whole stack; otherwise only this activity closes, and only if it is in
                    // front.
                    if(context instanceof Marker) {
                        appManager.finishAll();
                    } else if(isCurrentActivity(AuthActivity.class) && ((AuthActivity) context).isFromMe()) {
                        appManager.finishAll();
                    } else if(context == appManager.currentActivity()) {
                        appManager.finishCurrentActivity();
                    }

                    LoginActivity.start(context);
                }
                // Runs in both branches, after any activities are closed and login is started.
                AppPrefs.clearUser();
            } else {
                if (!TextUtils.isEmpty(msg)) {
                    ToastUtils.show(msg);
                }
                if (null != callback) {
                    callback.onFailure(response);
                }
            }
        }
    }

    /**
     * Compares exact classes, so a subclass doesn't match, and a match makes the AuthActivity cast
     * above valid.
     */
    private boolean isCurrentActivity(Class activityClass) {
        return null != context && context.getClass() == activityClass;
    }

    /**
     * errorBody().string() can read the body only once. Any exception, including a missing body or
     * bad JSON, gives null.
     */
    private HttpResponse parseErrorBody(HttpException ex) {
        try {
            return new Gson().fromJson(ex.response().errorBody().string(), HttpResponse.class);
        } catch (Exception ignored) {
            return null;
        }
    }

    /**
     * T lets a callback take a typed body in onSuccess, while onFailure takes the plain type
     * because error bodies are parsed as HttpResponse.class.
     */
    public interface ResponseCallback<T extends HttpResponse> {
        void onSuccess(T response);

        void onFailure(HttpResponse response);
    }

}
