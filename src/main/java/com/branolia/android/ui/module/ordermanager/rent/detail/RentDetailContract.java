/*
 * Declares the view and presenter pair for the rent order detail screen. The presenter loads a
 * detail or cancels an order, each by a string number. The view offers callbacks to show a detail,
 * show a toast and report a cancel's success or failure.
 */
package com.branolia.android.ui.module.ordermanager.rent.detail;

import com.branolia.android.model.entity.OrderRentDetailEntity;
import com.branolia.android.ui.base.Presenter;
import com.branolia.android.ui.base.Retryable;
import com.branolia.android.ui.base.ValueCallback;

public interface RentDetailContract {

	interface RentDetailView extends ValueCallback<RentDetailPresenter>, Retryable {

		void showDetail(OrderRentDetailEntity detail);

		void showToast(String msg);

		void onCancelSuccess();

		void onCancelFailed();
	}

	interface RentDetailPresenter extends Presenter {

		void loadDetail(String orderNo);

		void cancelOrder(String orderNo);
	}
}
