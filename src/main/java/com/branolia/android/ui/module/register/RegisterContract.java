/*
 * Defines the two sides of registration. The presenter requests a verification code and submits
 * the registration. The view shows the code countdown, toasts and the result dialog, and finishes
 * the flow.
 */
package com.branolia.android.ui.module.register;

import com.branolia.android.ui.base.Presenter;
import com.branolia.android.ui.base.Retryable;
import com.branolia.android.ui.base.ValueCallback;

/**
 * contract
 */

public interface RegisterContract {
    interface RegisterPresenter extends Presenter {
        void sendValidCode(String phoneNumber);

        void register(String phoneNumber, String password, String validCode, String recommendCode);
    }

    interface RegisterView extends ValueCallback<RegisterPresenter>, Retryable {
        void showCountDown(long millisUntilFinished);

        void onCountDownFinish();

        void showToast(String msg);

        void setValidCodeBtnEnabled(boolean enable);

        void showResultDialog(boolean success);

        void finishWithResult(boolean success);
    }
}
