/*
 * Fetches the current user's deposit from the product API and passes it to the view. Construction
 * registers the presenter with its view via onValue. attach starts the load, and detach
 * unsubscribes the pending request.
 */
package com.branolia.android.ui.module.deposit;

import android.content.Context;

import com.branolia.android.api.http.ResponseSubscriber;
import com.branolia.android.api.http.RetrofitManager;
import com.branolia.android.model.HttpResponse;
import com.branolia.android.model.entity.DepositEntity;
import com.branolia.android.util.RxUtils;

import rx.Subscription;

public class DepositPresenter implements DepositContract.Presenter {

    private final Context context;
    private final DepositContract.View2 view;
    private Subscription subscription;

    public DepositPresenter(Context context, DepositContract.View2 view) {
        this.context = context;
        this.view = view;
        view.onValue(this);
    }

    @Override
    public void attach() {
        // Every attach issues a new request and replaces the stored subscription.
        loadDeposit();
    }

    @Override
    public void loadDeposit() {
        // A failure is shown as a toast by ResponseSubscriber; the screen keeps its last value.
        subscription = RetrofitManager.getInstance(context).getProductApi().getMyDeposit(
                new ResponseSubscriber.ResponseCallback<HttpResponse<DepositEntity>>() {
                    @Override
                    public void onSuccess(HttpResponse<DepositEntity> response) {
                        // A success with null data is ignored, so showDeposit never receives null.
                        if (response.getData() != null) {
                            view.showDeposit(response.getData());
                        }
                    }

                    @Override
                    public void onFailure(HttpResponse response) {
                    }
                });
    }

    @Override
    public void detach() {
        // Cancels only the latest request held in subscription.
        RxUtils.unsubscribe(subscription);
    }
}
