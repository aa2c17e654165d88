/*
 * Loads one car's detail through the trade API and reports either the detail or a load error to
 * its view. The constructor registers itself with the view through onValue, so the view holds it
 * from construction on. detach cancels the pending request by unsubscribing.
 */
package com.branolia.android.ui.module.car.detail;

import android.content.Context;

import com.branolia.android.api.http.ResponseSubscriber;
import com.branolia.android.api.http.RetrofitManager;
import com.branolia.android.model.HttpResponse;
import com.branolia.android.model.entity.CarDetailEntity;
import com.branolia.android.util.RxUtils;

import rx.Subscription;

/**
 * 车辆详情：车辆信息和租期价格
 */
public class CarDetailPresenter implements CarDetailContract.CarDetailPresenter {

    private final Context context;
    private final CarDetailContract.CarDetailView view;
    private Subscription subscription;

    public CarDetailPresenter(Context context, CarDetailContract.CarDetailView view) {
        this.context = context;
        this.view = view;
        view.onValue(this);
    }

    @Override
    public void loadCarDetail(long carId) {
        // Only the latest request is kept. A second call overwrites the field, so detach cancels
        // just the newest request.
        subscription = RetrofitManager.getInstance(context).getTradeApi().getCarDetail(carId,
                new ResponseSubscriber.ResponseCallback<HttpResponse<CarDetailEntity>>() {
                    @Override
                    public void onSuccess(HttpResponse<CarDetailEntity> response) {
                        // The data may be null; showCarDetail handles a null entity.
                        view.showCarDetail(response.getData());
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
