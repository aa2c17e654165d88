/*
 * Pairs the car detail view and presenter. The view receives its presenter through onValue and
 * asks it to load by car id; it gets back either the detail or a load error.
 */
package com.branolia.android.ui.module.car.detail;

import com.branolia.android.model.entity.CarDetailEntity;
import com.branolia.android.ui.base.Presenter;
import com.branolia.android.ui.base.ValueCallback;

/**
 * 车辆详情
 */
public interface CarDetailContract {

    interface CarDetailView extends ValueCallback<CarDetailPresenter> {

        void showCarDetail(CarDetailEntity entity);

        void showLoadError();
    }

    interface CarDetailPresenter extends Presenter {

        void loadCarDetail(long carId);
    }
}
