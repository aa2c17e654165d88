/*
 * Pairs a paged CarEntity list view, which receives its presenter through onValue, with a
 * presenter that reloads from the start or fetches the next page.
 */
package com.branolia.android.ui.module.car.list;

import com.branolia.android.model.entity.CarEntity;
import com.branolia.android.ui.base.PageListView;
import com.branolia.android.ui.base.Presenter;
import com.branolia.android.ui.base.ValueCallback;

/**
 * 车辆售卖列表
 */

public interface CarListContract {

    interface CarListView extends PageListView<CarEntity>, ValueCallback<CarListPresenter> {

    }

    interface CarListPresenter extends Presenter {

        void refresh();

        void loadMore();
    }
}
