/*
 * Contract for one deposit record: the presenter loads it by its String id, and the view shows the
 * resulting DepositDetailEntity.
 */
package com.branolia.android.ui.module.deposit.detail;

import com.branolia.android.model.entity.DepositDetailEntity;
import com.branolia.android.ui.base.ValueCallback;

/**
 * 押金记录详情
 */
public interface DepositDetailContract {

    interface View2 extends ValueCallback<Presenter> {
        void showDetail(DepositDetailEntity detail);
    }

    interface Presenter extends com.branolia.android.ui.base.Presenter {
        void loadDetail(String depositId);
    }
}
