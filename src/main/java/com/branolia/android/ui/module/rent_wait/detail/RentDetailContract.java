/*
 * Connects the rent-detail view and its presenter. The view gets the presenter through
 * ValueCallback. The presenter loads one order's detail and submits order ids for payment. The
 * view shows the detail, load errors, commit errors and the start of payment.
 */
package com.branolia.android.ui.module.rent_wait.detail;

import com.branolia.android.model.entity.RentDetailEntity;
import com.branolia.android.ui.base.Presenter;
import com.branolia.android.ui.base.ValueCallback;

import java.util.List;

/**
 * Description : 租金详情
 */
public interface RentDetailContract {
    interface RentDetailView extends ValueCallback<RentDetailPresenter> {
        void showDetail(RentDetailEntity entity);

        void showLoadError();

        void showCommitError(String code,String msg);

        void onPayStarted();
    }

    interface RentDetailPresenter extends Presenter {
        void loadDetail(long orderId);

        void payOrders(List<String> orderIds,double payType);
    }
}
