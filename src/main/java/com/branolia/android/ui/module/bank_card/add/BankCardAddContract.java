/*
 * Links the add-card presenter, which reacts to number edits, validates a full number and keeps
 * the looked-up card, with the view that shows or clears bank info, reports errors and moves on to
 * validation.
 */
package com.branolia.android.ui.module.bank_card.add;

import com.branolia.android.model.entity.BankCardEntity;
import com.branolia.android.ui.base.ValueCallback;

public interface BankCardAddContract {

    interface Presenter extends com.branolia.android.ui.base.Presenter{
        void onCardNumberChanged(String number);
        void validateCardNumber(String number);
        BankCardEntity getCardEntity();
    }

    interface View2 extends ValueCallback<Presenter> {
        void clearBankInfo();
        void showBankInfo(BankCardEntity entity);
        void showError(String msg);
        void goToValidation();

    }
}
