/*
 * Loads one deposit record by id from the product API and hands it to the view. The constructor
 * registers itself through onValue. attach does nothing, so the view starts loading by calling
 * loadDetail, and detach unsubscribes the pending request.
 */
package com.branolia.android.ui.module.deposit.detail;

import android.content.Context;

import com.branolia.android.api.http.ResponseSubscriber;
import com.branolia.android.api.http.RetrofitManager;
import com.branolia.android.model.HttpResponse;
import com.branolia.android.model.entity.DepositDetailEntity;
import com.branolia.android.util.RxUtils;

import rx.Subscription;

public class DepositDetailPresenter implements DepositDetailContract.Presenter {

    private final Context context;
    private final DepositDetailContract.View2 view;
    private Subscription subscription;

    public DepositDetailPresenter(Context context, DepositDetailContract.View2 view) {
        this.context = context;
        this.view = view;
        view.onValue(this);
    }

    @Override
    public void attach() {
    }

    @Override
    public void loadDetail(String depositId) {
        // Each call replaces the stored subscription, so detach cancels only the latest request.
        subscription = RetrofitManager.getInstance(context).getProductApi().getDepositDetail(depositId,
                new ResponseSubscriber.ResponseCallback<HttpResponse<DepositDetailEntity>>() {
                    @Override
                    public void onSuccess(HttpResponse<DepositDetailEntity> response) {
                        // Null data is dropped, so showDetail never receives null; a failure
                        // leaves the screen untouched.
                        if (response.getData() != null) {
                            view.showDetail(response.getData());
                        }
                    }

                    @Override
                    public void onFailure(HttpResponse response) {
                    }
                });
    }

    @Override
    public void detach() {
        RxUtils.unsubscribe(subscription);
    }
}
