/*
 * Loads the user's bank-card list from the user API and reports the outcome to the card list view
 * as data, empty or error. The constructor hands itself to the view through onValue. attach starts
 * the first load, and each later loadBankCards call starts another request. Only the latest
 * subscription is kept, and detach cancels it.
 */
package com.branolia.android.ui.module.bank_card.list;

import android.content.Context;
import android.support.annotation.NonNull;

import com.branolia.android.api.http.ResponseSubscriber;
import com.branolia.android.api.http.RetrofitManager;
import com.branolia.android.model.HttpResponse;
import com.branolia.android.model.entity.BankCardEntity;
import com.branolia.android.util.RxUtils;

import java.util.List;

import rx.Subscription;

public class BankCardListPresenter implements BankCardListContract.Presenter {

    private final Context mContext;
    private final BankCardListContract.View2 mView;
    /**
     * Overwritten by each request, so detach cancels only the most recent one.
     */
    private Subscription mSubscription;


    public BankCardListPresenter(@NonNull Context context, @NonNull BankCardListContract.View2 view) {

        mContext = context;
        mView = view;
        mView.onValue(this);
    }

    @Override
    public void loadBankCards() {
        requestBankCards();
    }

    private void requestBankCards() {
        mSubscription = RetrofitManager.getInstance(mContext).getUserApi().getBankCardList(new ResponseSubscriber.ResponseCallback<HttpResponse<List<BankCardEntity>>>() {
            @Override
            public void onSuccess(HttpResponse<List<BankCardEntity>> response) {
                List<BankCardEntity> data = response.getData();
                // A null or empty list leads to showEmpty, which in the card list swaps to the add
                // panel.
                if (data == null || data.isEmpty()) {
                    mView.showEmpty();
                } else
                    mView.showRefreshData(data);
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
        // Loads at once, so calling attach is what first fills the screen.
        loadBankCards();
    }

    @Override
    public void detach() {
        RxUtils.unsubscribe(mSubscription);
    }
}
