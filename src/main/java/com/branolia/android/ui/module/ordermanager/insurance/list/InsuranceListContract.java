/*
 * Pairs a paging list presenter, which can refresh or load the next page, with a view that shows
 * string rows and receives its presenter by callback.
 */
package com.branolia.android.ui.module.ordermanager.insurance.list;

import com.branolia.android.ui.base.PageListView;
import com.branolia.android.ui.base.ValueCallback;

public interface InsuranceListContract {
    interface Presenter extends com.branolia.android.ui.base.Presenter {
        void refresh();

        void loadMore();
    }

    interface View2 extends PageListView<String>, ValueCallback<InsuranceListContract.Presenter> {

    }


}
