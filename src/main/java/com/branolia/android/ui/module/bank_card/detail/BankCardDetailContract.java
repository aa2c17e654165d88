/*
 * Pairs the card-detail view callbacks with a presenter that loads one bank card by id and unbinds
 * it.
 */
package com.branolia.android.ui.module.bank_card.detail;

import com.branolia.android.model.entity.BankCardEntity;
import com.branolia.android.ui.base.Presenter;
import com.branolia.android.ui.base.ValueCallback;

public interface BankCardDetailContract {

    interface DetailView extends ValueCallback<DetailPresenter> {

        void onUnbindSuccess();

        void showBankCard(BankCardEntity bankCard);

        /**
         * Called when an unbind request fails.
         */
        void onRequestFailed();

    }

    interface DetailPresenter extends Presenter {

        void loadBankCard(long bankCardId);

        void unbindBankCard(long bankCardId);

    }

}
