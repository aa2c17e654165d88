/*
 * Defines both sides of the tenant order list. The Presenter takes refresh, paging and cancel
 * requests. The View2 shows pages, toasts and cancel outcomes, and receives its presenter through
 * onValue.
 */
package com.branolia.android.ui.module.ordermanager.tenant.list;

import com.branolia.android.model.entity.OrderEntity;
import com.branolia.android.ui.base.PageListView;
import com.branolia.android.ui.base.Retryable;
import com.branolia.android.ui.base.ValueCallback;

public interface TenantListContract {
    interface Presenter extends com.branolia.android.ui.base.Presenter {
        void refresh();

        void loadMore();

        void cancelOrder(String orderId);
    }

    interface View2 extends PageListView<OrderEntity>, ValueCallback<TenantListContract.Presenter>, Retryable {
        void showToast(String message);

        void onCancelSuccess();

        void onCancelFailed();
    }
}
