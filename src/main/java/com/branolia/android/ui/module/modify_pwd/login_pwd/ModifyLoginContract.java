/*
 * Pairs the login-password screen with its presenter: the view receives the presenter through
 * onValue and reacts to auth-code and password results, while the presenter sends both requests.
 */
package com.branolia.android.ui.module.modify_pwd.login_pwd;

import com.branolia.android.ui.base.Presenter;
import com.branolia.android.ui.base.ValueCallback;

public interface ModifyLoginContract {

    interface ModifyLoginView extends ValueCallback<ModifyLoginPresenter> {

        void startAuthCodeCountdown();

        void onModifySuccess(boolean isSuccess);

        void enableAuthCodeButton();
    }

    interface ModifyLoginPresenter extends Presenter {

        void requestAuthCode();

        void modifyPassword(String authCode, String oldPwd, String newPwd);
    }
}
