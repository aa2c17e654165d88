/*
 * Defines the exchange between the bank-card verification screen and its presenter. The presenter
 * checks and sends the entered details, then answers through one View method per outcome: a
 * check-code step, a field error, or failure.
 */
package com.branolia.android.ui.module.bank_card.valid;

import com.branolia.android.model.entity.BankCardEntity;
import com.branolia.android.paytools.BaseOrderBean;
import com.branolia.android.ui.base.ValueCallback;

public interface BankCardValidContract {

    /**
     * The view gets its presenter through the onValue callback.
     */
    interface View extends ValueCallback<Presenter> {

        void showCheckCode(String orderId);

        void showCardInfo(BankCardEntity info);

        void showSafeCodeError();

        void showIdCardError();

        void showPhoneError();

        void onSubmitFailed();
    }

    interface Presenter extends com.branolia.android.ui.base.Presenter {

        void submit(String bankCode, String bankName, String bankCardNum, String bankCardId,
                    int cardType, String expireTime, String name, String phoneNum,
                    String safeCode, BaseOrderBean orderBean);
    }
}
