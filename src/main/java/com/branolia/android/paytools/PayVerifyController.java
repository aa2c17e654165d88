/*
 * Runs the verification step before payment: open builds a code-entry dialog for the order, then
 * asks the server to start the payment. When the server returns a pay order number, that number
 * replaces the order number and the dialog is shown. Pressing the dialog's confirm button stores
 * the entered code as the token, calls onVerified and hands the order to PayManager. All state
 * lives in one shared instance, so a new open replaces the previous activity, order, callback and
 * dialog.
 */
package com.branolia.android.paytools;

import android.app.Activity;
import android.view.View;

import com.branolia.android.api.http.ResponseSubscriber.ResponseCallback;
import com.branolia.android.api.http.RetrofitManager;
import com.branolia.android.model.HttpResponse;
import com.branolia.android.model.entity.PayEntity;
import com.branolia.android.ui.dialog.PayVerifyCodeInputDialog;
import com.branolia.android.util.StringUtils;
import com.branolia.android.util.ToastUtils;

public class PayVerifyController {
    private static PayVerifyController instance;
    private PayCallback callback;
    private Activity activity;
    private BaseOrderBean order;
    private PayVerifyCodeInputDialog dialog;

    public static PayVerifyController getInstance() {
        synchronized (PayVerifyController.class) {
            if (instance == null) {
                instance = new PayVerifyController();
            }
            return instance;
        }
    }

    private void showVerifyDialog(Activity activity) {
        this.activity = activity;
        // Builds the dialog but does not show it. It is shown only after pay returns a
        // pay order number.
        dialog = new PayVerifyCodeInputDialog(this.activity, order.getOrderNo(), StringUtils.maskPhone(order.getRemark()));
        dialog.setSureClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishPay(dialog.getVerifyCode());
            }
        });
    }

    public void open(Activity activity, BaseOrderBean order, PayCallback callback) {
        this.activity = activity;
        this.callback = callback;
        this.order = order;
        showVerifyDialog(activity);
        requestPay(order);
    }

    /**
     * A failed request only shows a toast: the callback is not told, and the dialog stays hidden.
     */
    private void requestPay(BaseOrderBean order) {
        RetrofitManager.getInstance(activity).getBankCardApi().pay(order, new ResponseCallback<HttpResponse<PayEntity>>() {
            @Override
            public void onSuccess(HttpResponse<PayEntity> response) {
                // Null data leaves the dialog unshown and gives the user no message.
                if (response.getData() != null) {
                    showCodeDialog(response.getData().getPayOrderNo());
                }
            }

            @Override
            public void onFailure(HttpResponse response) {
                ToastUtils.show(response.getMsg());
            }
        });
    }

    private void showCodeDialog(String orderNo) {
        order.setOrderNo(orderNo); //设置新的订单号
        if (dialog != null) {
            dialog.setPhone(orderNo);
            dialog.show();
        }
    }

    /**
     * At this point the order number is the pay order number set by showCodeDialog, so
     * PayRequestTask confirms the payment with it.
     */
    private void finishPay(String code) {
        order.setToken(code);
        callback.onVerified(); //回调通知支付流程的开启
        PayManager.getInstance(activity).startPay(callback, order);
        dialog.dismiss();
    }

    /**
     * Does nothing if no dialog was built or if it is already hidden.
     */
    public void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
