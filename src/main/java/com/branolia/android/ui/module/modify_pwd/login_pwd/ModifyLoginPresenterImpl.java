/*
 * Sends the two network requests of the login-password screen and reports results to the view. The
 * constructor registers this presenter with the view through onValue. requestAuthCode sends a code
 * to the stored phone, then starts the countdown on success or re-enables the label on failure.
 * modifyPassword submits the code and both passwords and tells the view on success. Both store
 * their Subscription in one field, which detach unsubscribes.
 */
package com.branolia.android.ui.module.modify_pwd.login_pwd;

import android.content.Context;
import android.support.annotation.NonNull;

import com.branolia.android.api.http.ResponseSubscriber;
import com.branolia.android.api.http.RetrofitManager;
import com.branolia.android.config.AppPrefs;
import com.branolia.android.model.HttpResponse;
import com.branolia.android.util.RxUtils;

import rx.Subscription;

public class ModifyLoginPresenterImpl implements ModifyLoginContract.ModifyLoginPresenter {

    private final Context context;
    private final ModifyLoginContract.ModifyLoginView view;
    /**
     * Holds only the most recent request; each call replaces the previous reference, and detach
     * stops only that one.
     */
    private Subscription subscription;

    public ModifyLoginPresenterImpl(@NonNull Context context, @NonNull ModifyLoginContract.ModifyLoginView view) {
        this.context = context;
        this.view = view;

        // Runs during construction, so the fragment's presenter field is set as soon as the new
        // call in onActivityCreated returns.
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
    public void requestAuthCode() {

        // The phone number comes from AppPrefs, not from any field on the screen.
        subscription = RetrofitManager.getInstance(context)
            .getProductApi()
            .sendVerificationCode(AppPrefs.getPhone(false),
                "editPwdPhoneCode",
                new ResponseSubscriber.ResponseCallback() {
                    @Override
                    public void onSuccess(HttpResponse Response) {
                        view.startAuthCodeCountdown();
                    }

                    @Override
                    public void onFailure(HttpResponse Response) {
                        view.enableAuthCodeButton();
                    }
                });

    }

    @Override
    public void modifyPassword(String authCode, String oldPwd, String newPwd) {
        subscription = RetrofitManager.getInstance(context)
            .getProductApi()
            .editPassword(authCode, oldPwd, newPwd, new ResponseSubscriber.ResponseCallback<HttpResponse>() {
                @Override
                public void onSuccess(HttpResponse Response) {
                    view.onModifySuccess(true);
                }

                @Override
                public void onFailure(HttpResponse Response) {

                }
            });
    }
}
