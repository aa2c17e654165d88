/*
 * Drives registration for RegisterView. sendValidCode asks the server for a verification code and,
 * on success, starts a 60-second countdown. register checks the input, sends the request and
 * reports the outcome through the view. Both requests are kept as subscriptions so detach can
 * cancel them. detach also drops the view, which is why the countdown timer checks for null before
 * each call.
 */
package com.branolia.android.ui.module.register;

import android.content.Context;
import android.os.CountDownTimer;
import android.text.TextUtils;

import com.branolia.android.R;
import com.branolia.android.api.http.ResponseSubscriber;
import com.branolia.android.api.http.RetrofitManager;
import com.branolia.android.model.HttpResponse;
import com.branolia.android.model.entity.UserInfoEntity;
import com.branolia.android.util.RxUtils;

import rx.Subscription;

/**
 * mvp presenter
 */

public class RegisterPresenterImpl implements RegisterContract.RegisterPresenter {
    private Context mContext;
    private RegisterContract.RegisterView mView;
    private Subscription mValidCodeRequest, mRegisterRequest;

    public RegisterPresenterImpl(Context context, RegisterContract.RegisterView view) {
        mContext = context;
        mView = view;
        mView.onValue(this);
    }

    /**
     * No work on attach; requests start only when the user acts.
     */
    @Override public void attach() {

    }

    @Override public void detach() {
        RxUtils.unsubscribe(mValidCodeRequest);
        RxUtils.unsubscribe(mRegisterRequest);
        // Cleared so that a countdown still running after detach stops updating the view.
        mView = null;
    }

    @Override public void sendValidCode(String phoneNumber) {
        // The button is disabled before the request so repeated taps are blocked; failure
        // re-enables it, and on success the timer takes over.
        mView.setValidCodeBtnEnabled(false);
        mValidCodeRequest = RetrofitManager.getInstance(mContext).getProductApi().sendVerificationCode(phoneNumber, "regPhoneCode",
            new ResponseSubscriber.ResponseCallback() {
                @Override public void onSuccess(HttpResponse response) {
                    // Runs 60 000 ms with a tick every 1000 ms: each tick calls showCountDown,
                    // which relabels and disables the button, and the end calls onCountDownFinish,
                    // which re-enables it.
                    new ValidCodeTimer(60 * 1000, 1000).start();
                }

                @Override public void onFailure(HttpResponse response) {
                    mView.setValidCodeBtnEnabled(true);
                }
            });
    }

    @Override public void register(String phoneNumber, String password, String validCode, String recommendCode) {
        // The code is checked before the password, so when both are empty only the code message
        // appears.
        if (TextUtils.isEmpty(validCode)) {
            mView.showToast(mContext.getString(R.string.register_valid_not_null));
            return;
        }
        if (TextUtils.isEmpty(password)) {
            mView.showToast(mContext.getString(R.string.register_password_not_null));
            return;
        }
        // release is called before the request, and retry in both callbacks, so the two always
        // come in pairs around one request.
        mView.release();
        mRegisterRequest = RetrofitManager.getInstance(mContext).getProductApi()
            .register(phoneNumber, password, validCode, recommendCode, new ResponseSubscriber.ResponseCallback<HttpResponse<UserInfoEntity>>() {
                @Override public void onSuccess(HttpResponse<UserInfoEntity> response) {
                    mView.retry();
                    //save userinfo
                    if (response.getData() != null) {
                        UserInfoEntity.saveUserInfoToSP(response.getData());
                        mView.showResultDialog(true);
                    }

                    // A code equal to "success" shows the local success message; any other code
                    // shows the server's message.
                    if (TextUtils.equals(response.getCode(), "success"))
                        mView.showToast(mContext.getString(R.string.register_success));
                    else
                        mView.showToast(response.getMsg());
                }

                @Override public void onFailure(HttpResponse response) {
                    mView.retry();
                    mView.showToast(response.getMsg());
                }
            });
    }

    /**
     * An inner class, so its callbacks read the presenter's current mView; each call is skipped
     * once detach has set it to null.
     */
    class ValidCodeTimer extends CountDownTimer {
        public ValidCodeTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override public void onFinish() {
            if (mView != null)
                mView.onCountDownFinish();
        }

        @Override public void onTick(long millisUntilFinished) {
            if (mView != null)
                mView.showCountDown(millisUntilFinished);
        }
    }
}
