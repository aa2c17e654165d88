/*
 * Checks whether a phone number is registered and routes the user to login or to registration.
 * checkPhoneNumber validates locally, shows the loading dialog through view.release, and sends the
 * request; both callbacks close the dialog through view.retry before acting on the result code.
 * The constructor registers the presenter with its view through onValue, and detach cancels the
 * pending request and drops the view.
 */
package com.branolia.android.ui.module.login.checkphone;

import android.content.Context;
import android.text.TextUtils;

import com.branolia.android.R;
import com.branolia.android.api.http.ResponseSubscriber;
import com.branolia.android.api.http.RetrofitManager;
import com.branolia.android.model.HttpResponse;
import com.branolia.android.ui.module.login.LoginFragment;
import com.branolia.android.ui.module.login.LoginPresenter;
import com.branolia.android.util.KeyboardUtils;
import com.branolia.android.util.RxUtils;
import com.branolia.android.util.ValidationUtils;

import rx.Subscription;

/**
 * 检查注册手机号码
 */

public class CheckPhonePresenter implements CheckPhoneContract.Presenter {

    private Context context;
    private CheckPhoneContract.View2 view;
    private Subscription subscription;

    public CheckPhonePresenter(Context context, CheckPhoneContract.View2 view) {
        this.context = context;
        this.view = view;
        // Gives the view its presenter here, so constructing this class is all the wiring the
        // fragment needs.
        view.onValue(this);
    }

    @Override
    public void attach() {

    }

    @Override
    public void detach() {
        RxUtils.unsubscribe(subscription);
        view = null;
    }

    @Override
    public void checkPhoneNumber(final String phone) {
        // Empty input returns without any message.
        if(TextUtils.isEmpty(phone))
            return;

        // A number failing ValidationUtils.isMobileNumber shows an error and sends no request.
        if(!ValidationUtils.isMobileNumber(phone)){
            view.showMessage(R.string.login_please_input_true_phone_number);
            return;
        }

        view.release();
        subscription = RetrofitManager.getInstance(context)
                .getProductApi()
                .checkPhone(phone, new ResponseSubscriber.ResponseCallback<HttpResponse>() {
            @Override
            public void onSuccess(HttpResponse httpResponse) {
                view.retry();
                final String code = httpResponse.getCode();
                // Any code other than these two closes the dialog and does nothing more.
                if(TextUtils.equals("phone_existed", code)){
                    KeyboardUtils.hideKeyboard(context);
                    LoginFragment loginFragment = LoginFragment.newInstance(phone);
                    view.showFragment(loginFragment);
                    // The new LoginPresenter is not stored by this presenter.
                    new LoginPresenter(context, loginFragment);
                }else if(TextUtils.equals("phone_not_existed", code)){
                    view.navigateToRegister(phone);
                }
            }

            @Override
            public void onFailure(HttpResponse errorResponse) {
                view.retry();
            }
        });
    }
}
