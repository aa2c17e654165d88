/*
 * Password login contract. The view gets its presenter via onValue, also implements Retryable's
 * two hooks, and reports messages by resource id as well as login success.
 */
package com.branolia.android.ui.module.login;

import com.branolia.android.ui.base.Retryable;
import com.branolia.android.ui.base.ValueCallback;

/**
 * 手机号加密码登录
 */
public interface LoginContract {

    interface View extends ValueCallback<Presenter>, Retryable {

        void showMessage(int resId);

        void onLoginSuccess();
    }

    interface Presenter extends com.branolia.android.ui.base.Presenter {

        void login(String phone, String password);
    }
}
