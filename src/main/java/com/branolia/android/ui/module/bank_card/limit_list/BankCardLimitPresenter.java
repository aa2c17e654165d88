/*
 * Fetches bank-card quota data from the user API and reports it to the limit list view. The
 * constructor stores the view and at once hands itself over through onValue. Each loadBankCards
 * call starts a new request and keeps its subscription so that detach can cancel it. attach does
 * nothing, so the view must start the first load itself.
 */
package com.branolia.android.ui.module.bank_card.limit_list;

import android.content.Context;
import android.support.annotation.NonNull;

import com.branolia.android.api.http.ResponseSubscriber;
import com.branolia.android.api.http.RetrofitManager;
import com.branolia.android.model.HttpResponse;
import com.branolia.android.model.entity.BankCardEntity;
import com.branolia.android.util.RxUtils;

import java.util.List;

import rx.Subscription;

public class BankCardLimitPresenter implements BankCardLimitContract.Presenter {

    private final Context mContext;
    private final BankCardLimitContract.View2 mView;
    /**
     * Holds only the latest request; a second loadBankCards call overwrites it, so detach cancels
     * just that one.
     */
    private Subscription mSubscription;


    public BankCardLimitPresenter(@NonNull Context context, @NonNull BankCardLimitContract.View2 view) {

        mContext = context;
        mView = view;
        // mView is assigned first, so the view already has a usable presenter when this callback
        // returns.
        mView.onValue(this);
    }

    @Override
    public void loadBankCards() {

        mSubscription = RetrofitManager.getInstance(mContext).getUserApi().getBankCardQuota(new ResponseSubscriber.ResponseCallback<HttpResponse<List<BankCardEntity>>>() {
            @Override
            public void onSuccess(HttpResponse<List<BankCardEntity>> response) {
                List<BankCardEntity> data = response.getData();
                // Null or empty lists show the empty state; other data is passed as received.
                if (data == null || data.isEmpty()) {
                    mView.showEmpty();
                } else {
                    mView.showRefreshData(data);
                }
            }

            @Override
            public void onFailure(HttpResponse response) {
                // Any failure ends in the network-error state; the response is not inspected.
                mView.showError();
            }
        });
    }

    @Override
    public void attach() {

    }

    @Override
    public void detach() {
        RxUtils.unsubscribe(mSubscription);
    }
}
