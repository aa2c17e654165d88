/*
 * Fetches the rental details for a price and product pair from the trade API and keeps the
 * returned entity for later order submission. It also creates deposit orders through OrderCreator.
 * Results and failures of both requests go straight to the view's show methods.
 */
package com.branolia.android.ui.module.car.rent;

import android.content.Context;
import android.support.annotation.NonNull;

import com.branolia.android.api.http.RetrofitManager;
import com.branolia.android.api.http.ResponseSubscriber;
import com.branolia.android.model.HttpResponse;
import com.branolia.android.model.entity.CarRentEntity;
import com.branolia.android.model.entity.CommitQueryResultEntity;
import com.branolia.android.paytools.OrderCreator;
import com.branolia.android.util.RxUtils;

import rx.Subscription;

/**
 * 确认车辆租赁订单
 */

public class CarRentPresenterImpl implements CarRentContract.CarRentPresenter {

    private final Context context;
    private final CarRentContract.CarRentView view;
    private Subscription subscription;
    /**
     * Data of the latest successful load; null before one succeeds or when the response carried no
     * data, which the fragment's commit path checks.
     */
    private CarRentEntity rentEntity;

    public CarRentPresenterImpl( @NonNull Context context, @NonNull CarRentContract.CarRentView view ) {
        this.context = context;
        this.view = view;
        this.view.onValue( this );
    }

    @Override
    public void loadRentInfo( long priceId, long productId ) {
        // Each call overwrites subscription, so detach cancels only the most recent load.
        subscription = RetrofitManager.getInstance( context ).getTradeApi().getWaitSubmitDetail( priceId, productId, new ResponseSubscriber
              .ResponseCallback<HttpResponse<CarRentEntity>>() {
            @Override
            public void onSuccess( HttpResponse<CarRentEntity> response ) {
                rentEntity = response.getData();
                view.showRentInfo( rentEntity );
            }

            @Override
            public void onFailure( HttpResponse response ) {
                view.showLoadError();
            }
        } );
    }

    @Override
    public void commitOrder( long priceId, long productId, int carNumbers ) {
        // The order request is not stored in subscription, so detach does not cancel it.
        new OrderCreator( context ).createBailOrder( priceId, productId, carNumbers, new OrderCreator
              .OrderCallback() {
            @Override
            public void onSuccess( CommitQueryResultEntity entity ) {
                view.showCommitResult(entity);
            }

            @Override
            public void onFailure( String msgCode, String msgInfo ) {
                view.showCommitError();
            }
        } );
    }

    @Override
    public CarRentEntity getRentEntity() {
        return rentEntity;
    }

    /**
     * Nothing to start here: the fragment requests the rent info itself in onActivityCreated.
     */
    @Override
    public void attach() {

    }

    @Override
    public void detach() {
        RxUtils.unsubscribe( subscription );
    }
}
