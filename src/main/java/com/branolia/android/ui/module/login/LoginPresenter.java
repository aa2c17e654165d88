/*
 * Checks the password, starts the login request and reports progress back to the view. release is
 * called before the request and retry in both callbacks, so the progress badge is removed once any
 * reply comes in. Only the latest request is held in subscription, and detach cancels it.
 */
package com.branolia.android.ui.module.login;

import android.content.Context;
import android.text.TextUtils;

import com.branolia.android.R;
import com.branolia.android.api.http.ResponseSubscriber;
import com.branolia.android.api.http.RetrofitManager;
import com.branolia.android.framework.eventbus.EventBusHelper;
import com.branolia.android.framework.eventbus.model.Request;
import com.branolia.android.model.HttpResponse;
import com.branolia.android.model.entity.UserInfoEntity;
import com.branolia.android.util.RxUtils;

import rx.Subscription;

/**
 * 登录成功后保存用户信息，并通知“我的”界面刷新
 */
public class LoginPresenter implements LoginContract.Presenter {

    private final Context context;
    private final LoginContract.View view;
    private Subscription subscription;

    public LoginPresenter(Context context, LoginContract.View view) {
        this.context = context;
        this.view = view;
        view.onValue(this);
    }

    @Override
    public void attach() {

    }

    @Override
    public void detach() {
        RxUtils.unsubscribe(subscription);
    }

    @Override
    public void login(String phone, String password) {
        // Only the password is checked; phone is passed through as given. An empty password stops
        // here before any progress is shown.
        if (TextUtils.isEmpty(password)) {
            view.showMessage(R.string.register_password_not_null);
            return;
        }
        view.release();
        subscription = RetrofitManager.getInstance(context).getProductApi().login(phone, password,
                new ResponseSubscriber.ResponseCallback<HttpResponse<UserInfoEntity>>() {
                    @Override
                    public void onSuccess(HttpResponse<UserInfoEntity> response) {
                        // The badge is dismissed before onLoginSuccess finishes the activity.
                        view.retry();
                        if (response.getData() != null) {
                            // User info is stored only when the response carries data; the event
                            // and the success call still run without it.
                            UserInfoEntity.saveUserInfoToSP(response.getData());
                        }
                        // Posted before onLoginSuccess, so subscribers hear of the login before
                        // the login screen closes.
                        EventBusHelper.getInstance().post(new Request());
                        view.onLoginSuccess();
                    }

                    @Override
                    public void onFailure(HttpResponse response) {
                        view.retry();
                    }
                });
    }
}
