/*
 * Pairs the deposit list view, which receives paged DepositListEntity results and is handed its
 * presenter through onValue, with a presenter that refreshes or appends pages.
 */
package com.branolia.android.ui.module.deposit.list;

import com.branolia.android.model.entity.DepositListEntity;
import com.branolia.android.ui.base.PageListView;
import com.branolia.android.ui.base.ValueCallback;

public interface DepositListContract {

    interface View2 extends PageListView<DepositListEntity>, ValueCallback<Presenter> {

    }

    interface Presenter extends com.branolia.android.ui.base.Presenter {

        void refresh();

        void loadMore();
    }

}
