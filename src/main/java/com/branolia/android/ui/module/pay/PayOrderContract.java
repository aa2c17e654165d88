/*
 * Splits order payment into a view and a presenter. The view lists payment cards and shows the
 * paying, success and error states. The presenter loads the cards and runs the payment for a given
 * order, and the view receives it through ValueCallback.
 */
package com.branolia.android.ui.module.pay;

import android.app.Activity;

import com.branolia.android.model.entity.BankCardEntity;
import com.branolia.android.paytools.BaseOrderBean;
import com.branolia.android.ui.base.ValueCallback;

import java.util.List;

/**
 * 支付订单：选择银行卡，短信验证后支付
 */
public interface PayOrderContract {

    interface View2 extends ValueCallback<Presenter> {
        /**
         * Null when the cards could not be loaded; paying with a new card is still offered.
         */
        void showPaymentMethods(List<BankCardEntity> cards);

        void showPaying();

        void onPaySuccess();

        void showError(String msg);
    }

    /**
     * Extends the base Presenter, so attach and detach come from there.
     */
    interface Presenter extends com.branolia.android.ui.base.Presenter {
        void loadPaymentMethods();

        /**
         * Runs the SMS-code pay flow of PayVerifyController for the order.
         */
        void pay(Activity activity, BaseOrderBean order);
    }
}
