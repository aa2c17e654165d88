/*
 * Talks to the server for the check-code screen: it resends a code through the bank-card API and
 * submits the code through PayManager. Results come back as calls on the view. A resend restarts
 * or ends the view's countdown, and a payment reports success or an error message. The constructor
 * registers itself with the view through onValue.
 */
package com.branolia.android.ui.module.bank_card.check_code;

import android.content.Context;
import android.support.annotation.NonNull;

import com.branolia.android.api.http.RetrofitManager;
import com.branolia.android.api.http.ResponseSubscriber;
import com.branolia.android.model.HttpResponse;
import com.branolia.android.paytools.BaseOrderBean;
import com.branolia.android.paytools.PayCallback;
import com.branolia.android.paytools.PayManager;
import com.branolia.android.util.RxUtils;

import rx.Subscription;

public class BankCardCheckCodePresenter implements BankCardCheckCodeContract.CheckCodePresenter {

    private final Context context;
    private final BankCardCheckCodeContract.CheckCodeView view;

    /**
     * Holds whichever request was started last; detach unsubscribes it.
     */
    private Subscription subscription;

    public BankCardCheckCodePresenter(@NonNull Context context, @NonNull BankCardCheckCodeContract.CheckCodeView view) {
        this.context = context;
        this.view = view;
        view.onValue(this);
    }

    @Override
    public void requestCheckCode(String orderNo) {
        subscription = RetrofitManager.getInstance(context).getBankCardApi().resendPhoneCode(orderNo,
                new ResponseSubscriber.ResponseCallback<HttpResponse>() {
                    @Override
                    public void onSuccess(HttpResponse response) {
                        // A successful resend restarts the view's 60-second countdown.
                        view.onCountDownStart();
                    }

                    @Override
                    public void onFailure(HttpResponse response) {
                        // On failure the view re-enables the resend text at once.
                        view.onCountDownEnd();
                    }
                });
    }

    @Override
    public void submitCheckCode(String orderNo, String checkCode) {
        // Any length other than six, such as a five-digit code, is rejected without a network
        // call.
        if (checkCode.length() != 6) {
            view.showError("请输入正确的验证码");
        } else {
            BaseOrderBean baseOrderBean = new BaseOrderBean();
            baseOrderBean.setOrderNo(orderNo);
            // The entered code travels to PayManager as the order's token.
            baseOrderBean.setToken(checkCode);
            subscription = PayManager.getInstance(context).startPay(new PayCallback() {
                // Only success and error reach the view; verification, cancel and finish are
                // ignored.
                @Override
                public void onVerified() {

                }

                @Override
                public void onPaySuccess(BaseOrderBean baseOrderBean) {
                    view.onVerifySuccess();
                }

                @Override
                public void onCancel() {

                }

                @Override
                public void onError(String errorNo, String msg) {
                    view.showError(msg);
                }

                @Override
                public void onFinish() {

                }
            }, baseOrderBean);

        }
    }

    @Override
    public void attach() {

    }

    @Override
    public void detach() {
        RxUtils.unsubscribe(subscription);
    }
}
