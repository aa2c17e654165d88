/*
 * Presenter for the pay-order screen: it fetches the user's payment methods from the bank-card API
 * and runs a payment through PayVerifyController, passing each outcome to the View2. The
 * constructor hands itself to the view and attach starts the load. pay may be called after that.
 * detach must run when the view goes away, so the pending request is dropped and the verification
 * dialog is closed.
 */
package com.branolia.android.ui.module.pay;

import android.app.Activity;
import android.content.Context;

import com.branolia.android.api.http.ResponseSubscriber;
import com.branolia.android.api.http.RetrofitManager;
import com.branolia.android.model.HttpResponse;
import com.branolia.android.model.entity.BankCardEntity;
import com.branolia.android.paytools.BaseOrderBean;
import com.branolia.android.paytools.PayCallback;
import com.branolia.android.paytools.PayVerifyController;
import com.branolia.android.util.RxUtils;

import java.util.List;

import rx.Subscription;

public class PayOrderPresenter implements PayOrderContract.Presenter {

    private final Context context;
    private PayOrderContract.View2 view;
    /**
     * Holds the request started by loadPaymentMethods so detach can cancel it.
     */
    private Subscription subscription;

    public PayOrderPresenter(Context context, PayOrderContract.View2 view) {
        this.context = context;
        this.view = view;
        // Gives the view its presenter at once, so the view can call attach and pay as soon as
        // construction returns.
        view.onValue(this);
    }

    @Override
    public void attach() {
        loadPaymentMethods();
    }

    @Override
    public void loadPaymentMethods() {
        subscription = RetrofitManager.getInstance(context).getBankCardApi().getPaymentMethods(
                new ResponseSubscriber.ResponseCallback<HttpResponse<List<BankCardEntity>>>() {
                    @Override
                    public void onSuccess(HttpResponse<List<BankCardEntity>> response) {
                        view.showPaymentMethods(response.getData());
                    }

                    @Override
                    public void onFailure(HttpResponse response) {
                        // A failed load reaches the view as null rather than as an empty list, so
                        // showPaymentMethods must accept null.
                        view.showPaymentMethods(null);
                    }
                });
    }

    @Override
    public void pay(Activity activity, BaseOrderBean order) {
        // Verification and payment run inside the controller. Only the verified, success and error
        // callbacks change the view; cancel and finish leave it as it is, and the error code is
        // dropped.
        PayVerifyController.getInstance().open(activity, order, new PayCallback() {
            @Override
            public void onVerified() {
                view.showPaying();
            }

            @Override
            public void onPaySuccess(BaseOrderBean order) {
                view.onPaySuccess();
            }

            @Override
            public void onError(String code, String msg) {
                view.showError(msg);
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onFinish() {
            }
        });
    }

    @Override
    public void detach() {
        RxUtils.unsubscribe(subscription);
        PayVerifyController.getInstance().dismissDialog();
    }
}
