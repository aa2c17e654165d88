/*
 * Deposit screen contract: the view receives its presenter via onValue and shows one
 * DepositEntity, which the presenter loads.
 */
package com.branolia.android.ui.module.deposit;

import com.branolia.android.model.entity.DepositEntity;
import com.branolia.android.ui.base.ValueCallback;

/**
 * 我的押金
 */
public interface DepositContract {

    interface View2 extends ValueCallback<Presenter> {
        void showDeposit(DepositEntity deposit);
    }

    interface Presenter extends com.branolia.android.ui.base.Presenter {
        void loadDeposit();
    }
}
