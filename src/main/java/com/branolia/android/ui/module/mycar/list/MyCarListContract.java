/*
 * Ties the paged car list view, which gets its presenter through ValueCallback, to a presenter
 * that can reload from the first page or fetch the next one.
 */
package com.branolia.android.ui.module.mycar.list;

import com.branolia.android.model.entity.MyCarEntity;
import com.branolia.android.ui.base.PageListView;
import com.branolia.android.ui.base.Presenter;
import com.branolia.android.ui.base.ValueCallback;

/**
 * 我的车辆列表
 */
public interface MyCarListContract {

    interface MyCarListView extends PageListView<MyCarEntity>, ValueCallback<MyCarListPresenter> {

    }

    interface MyCarListPresenter extends Presenter {

        void refresh();

        void loadMore();
    }
}
