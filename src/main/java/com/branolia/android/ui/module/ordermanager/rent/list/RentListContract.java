/*
 * Declares the view and presenter contract for a paged rent-order list with order cancellation;
 * the view receives its presenter through onValue and gets the result of a cancel as callbacks.
 */
package com.branolia.android.ui.module.ordermanager.rent.list;

import com.branolia.android.model.entity.OrderRentListEntity;
import com.branolia.android.ui.base.PageListView;
import com.branolia.android.ui.base.Retryable;
import com.branolia.android.ui.base.ValueCallback;

/**
 * 租车订单 - MVP 合约接口类
 */
public interface RentListContract {

    interface View extends PageListView<OrderRentListEntity>, ValueCallback<RentListContract.Presenter>, Retryable {
        void showToast(String msg);

        void onCancelSuccess();

        void onCancelFailed();
    }

    interface Presenter extends com.branolia.android.ui.base.Presenter {
        void refresh();

        void loadMore();

        /**
         * orderNo is passed unchanged to the cancel request.
         */
        void cancelOrder(String orderNo);
    }
}
