/*
 * Pairs the check-code screen's view callbacks with a presenter that resends a code for an order
 * and submits the entered code.
 */
package com.branolia.android.ui.module.bank_card.check_code;

import com.branolia.android.ui.base.Presenter;
import com.branolia.android.ui.base.ValueCallback;

public interface BankCardCheckCodeContract {

    /**
     * The view receives its presenter through onValue.
     */
    interface CheckCodeView extends ValueCallback<CheckCodePresenter> {

        void onCountDownStart();

        void onCountDownEnd();

        void onVerifySuccess();

        void showError(String msg);

    }

    interface CheckCodePresenter extends Presenter {

        void requestCheckCode(String orderNo);

        void submitCheckCode(String orderNo, String checkCode);

    }

}
