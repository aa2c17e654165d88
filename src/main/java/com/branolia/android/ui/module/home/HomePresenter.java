/*
 * Loads the home banners from the deposit API and passes them to the view. The constructor hands
 * itself to the view through onValue. attach() runs refresh() and then loadBanners(), and detach()
 * cancels the request that loadBanners() last stored.
 */
package com.branolia.android.ui.module.home;

import android.content.Context;
import android.support.annotation.NonNull;

import com.branolia.android.api.http.RetrofitManager;
import com.branolia.android.api.http.ResponseSubscriber;
import com.branolia.android.util.RxUtils;
import com.branolia.android.model.HttpResponse;
import com.branolia.android.model.entity.BannerEntity;

import java.util.List;

import rx.Subscription;

public class HomePresenter implements HomeContract.Presenter {

    private final HomeContract.View2 view;

    private final Context context;
    private Subscription subscription;

    public HomePresenter(@NonNull Context context, @NonNull HomeContract.View2 view) {
        this.context = context;
        this.view = view;
        this.view.onValue(this);
    }

    @Override
    public void attach() {
        refresh();
        loadBanners();
    }

    @Override
    public void refresh() {
    }

    @Override
    public void loadBanners() {
        // The subscription is kept so detach() can cancel this request.
        subscription = RetrofitManager.getInstance(context).getDepositApi().getBanners(new ResponseSubscriber.ResponseCallback<HttpResponse<List<BannerEntity>>>() {
            @Override
            public void onSuccess(HttpResponse<List<BannerEntity>> response) {
                // The data is passed on as it is, including null. The view's showBanners skips a
                // null list.
                view.showBanners(response.getData());
            }

            @Override
            public void onFailure(HttpResponse response) {
                // A failure only tells the view to close its pull header.
                view.onRefreshFailed();
            }
        });
    }

    @Override
    public void detach() {
        RxUtils.unsubscribe(subscription);
    }

}
