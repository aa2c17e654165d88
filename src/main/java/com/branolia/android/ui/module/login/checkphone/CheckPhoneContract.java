/*
 * Defines the contract for the phone-check screen: the view receives its presenter through onValue
 * and offers messages, fragment switching, navigation to registration, a loading dialog and the
 * phone preview, while the presenter offers one method that starts the check.
 */
package com.branolia.android.ui.module.login.checkphone;

import android.view.View;

import com.branolia.android.ui.base.BaseFragment;
import com.branolia.android.ui.base.Retryable;
import com.branolia.android.ui.base.ValueCallback;

/**
 * 手机号码MVP模型
 */

public interface CheckPhoneContract {

    interface View2 extends ValueCallback<Presenter>, Retryable {
        void showMessage(int resId);

        void showFragment(BaseFragment fragment);

        void navigateToRegister(String phone);

        void setToastText(String phone);

        void showToast(View toast, String s, boolean b);

        /*
         * 显示toast
         */
        void showToastView();

        /*
         * 重置toast
         */
        void resetToastView();

        void hideToast(View toast);
    }

    interface Presenter extends com.branolia.android.ui.base.Presenter {
        /**
         * The fragment passes the raw, untrimmed text of the phone field, so implementations
         * handle empty and invalid input themselves.
         */
        void checkPhoneNumber(String phoneNumber);
    }
}
