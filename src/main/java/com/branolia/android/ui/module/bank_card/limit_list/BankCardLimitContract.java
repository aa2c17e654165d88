/*
 * Pairs the bank-card limit screen's presenter, whose one action loads cards, with a paged list
 * view that receives its presenter through onValue.
 */
package com.branolia.android.ui.module.bank_card.limit_list;

import com.branolia.android.model.entity.BankCardEntity;
import com.branolia.android.ui.base.PageListView;
import com.branolia.android.ui.base.ValueCallback;

public interface BankCardLimitContract {

    interface Presenter extends com.branolia.android.ui.base.Presenter {

        void loadBankCards();
    }

    interface View2 extends PageListView<BankCardEntity>, ValueCallback<Presenter> {

    }
}
