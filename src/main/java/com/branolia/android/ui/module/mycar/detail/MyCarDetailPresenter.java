/*
 * Loads one car's detail and forwards the result to the view. On success it passes the data on,
 * even when it is null; on failure it calls showLoadError. The load starts when the view calls
 * loadMyCar, not from attach, and detach cancels the latest request.
 */
package com.branolia.android.ui.module.mycar.detail;

import android.content.Context;

import com.branolia.android.api.http.ResponseSubscriber;
import com.branolia.android.api.http.RetrofitManager;
import com.branolia.android.model.HttpResponse;
import com.branolia.android.model.entity.MyCarDetailEntity;
import com.branolia.android.util.RxUtils;

import rx.Subscription;

/**
 * 我的车辆详情：车牌、租期与还款进度
 */
public class MyCarDetailPresenter implements MyCarDetailContract.MyCarDetailPresenter {

    private final Context context;
    private final MyCarDetailContract.MyCarDetailView view;
    private Subscription subscription;

    public MyCarDetailPresenter(Context context, MyCarDetailContract.MyCarDetailView view) {
        this.context = context;
        this.view = view;
        view.onValue(this);
    }

    @Override
    public void loadMyCar(long carId) {
        // Each call replaces subscription, so detach cancels only the most recent request; a retry
        // from the error view also comes back here.
        subscription = RetrofitManager.getInstance(context).getRentApi().getMyCarDetail(carId,
                new ResponseSubscriber.ResponseCallback<HttpResponse<MyCarDetailEntity>>() {
                    @Override
                    public void onSuccess(HttpResponse<MyCarDetailEntity> response) {
                        // A null payload is passed through unchanged;
                        // MyCarDetailFragment.showMyCar ignores it.
                        view.showMyCar(response.getData());
                    }

                    @Override
                    public void onFailure(HttpResponse response) {
                        view.showLoadError();
                    }
                });
    }

    @Override
    public void attach() {

    }

    @Override
    public void detach() {
        RxUtils.unsubscribe(subscription);
    }
}
