/*
 * Pairs the home view, which shows banners and ends a failed refresh, with a presenter that
 * refreshes and loads banners. The presenter reaches the view through onValue.
 */
package com.branolia.android.ui.module.home;

import com.branolia.android.model.entity.BannerEntity;
import com.branolia.android.ui.base.ValueCallback;

import java.util.List;

/**
 * 首页
 */

public interface HomeContract {

    interface View2 extends ValueCallback<Presenter> {

        void onRefreshFailed();

        void showBanners(List<BannerEntity> banners);
    }

    interface Presenter extends com.branolia.android.ui.base.Presenter {

        void refresh();

        void loadBanners();

    }

}
