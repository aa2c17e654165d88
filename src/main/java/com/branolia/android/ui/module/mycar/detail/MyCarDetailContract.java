/*
 * Pairs the car detail view with a presenter that loads by car id. The view receives its presenter
 * through ValueCallback and shows either a car or a load error.
 */
package com.branolia.android.ui.module.mycar.detail;

import com.branolia.android.model.entity.MyCarDetailEntity;
import com.branolia.android.ui.base.Presenter;
import com.branolia.android.ui.base.ValueCallback;

/**
 * 我的车辆详情
 */
public interface MyCarDetailContract {

    interface MyCarDetailView extends ValueCallback<MyCarDetailPresenter> {

        void showMyCar(MyCarDetailEntity entity);

        void showLoadError();
    }

    interface MyCarDetailPresenter extends Presenter {

        void loadMyCar(long carId);
    }
}
