/*
 * Declares the unpaid-rent list screen. The view is a paged, retryable list that also receives its
 * presenter, shows toasts, reacts to commit success or failure and updates tabs. The presenter
 * refreshes, loads more and commits a payment for a total and a comma-joined id string.
 */
package com.branolia.android.ui.module.rent_wait.list;

import com.branolia.android.model.entity.CommitQueryResultEntity;
import com.branolia.android.model.entity.OrderRentUnpaidEntity;
import com.branolia.android.ui.base.PageListView;
import com.branolia.android.ui.base.Presenter;
import com.branolia.android.ui.base.Retryable;
import com.branolia.android.ui.base.ValueCallback;

public interface RentUnpaidContract {
    interface RentUnpaidView extends PageListView<OrderRentUnpaidEntity>,ValueCallback<RentUnpaidPresenter>, Retryable {
        void showToast(String hint);

        void onCommitSuccess(CommitQueryResultEntity result);

        void onCommitError();

        void updateTab(int queryType);
    }

    interface RentUnpaidPresenter extends Presenter {
        void refresh();

        void loadMore();

        void commitPayment(double total, String orderId);
    }
}
