/*
 * Pairs the rental confirmation view with its presenter. The presenter loads rental details for a
 * price and product id and commits a deposit order for a number of cars. The view shows either
 * outcome or its error, and receives its presenter through onValue.
 */
package com.branolia.android.ui.module.car.rent;

import com.branolia.android.model.entity.CarRentEntity;
import com.branolia.android.model.entity.CommitQueryResultEntity;
import com.branolia.android.ui.base.Presenter;
import com.branolia.android.ui.base.ValueCallback;

/**
 * 确认车辆租赁订单
 */

public interface CarRentContract {

    interface CarRentView extends ValueCallback<CarRentPresenter> {

        void showLoadError();

        /**
         * @param entity 汽车租赁对象
         */
        void showRentInfo( CarRentEntity entity );

        /**
         * @param entity 保证金提交结果
         */
        void showCommitResult( CommitQueryResultEntity entity );

        void showCommitError();
    }

    interface CarRentPresenter extends Presenter {

        /**
         * @param productId 车辆编号
         */
        void loadRentInfo( long priceId, long productId );

        /**
         * @param productId 车辆编号
         * @param carNumbers 申请车辆数量
         */
        void commitOrder( long priceId, long productId, int carNumbers );

        CarRentEntity getRentEntity();
    }
}
