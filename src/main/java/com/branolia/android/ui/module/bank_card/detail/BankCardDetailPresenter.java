/*
 * Loads one bank card's detail and unbinds a card through the user API, passing the results back
 * to the detail view. The constructor registers itself with the view through onValue. Both
 * requests store their subscription in one field, which detach cancels.
 */
package com.branolia.android.ui.module.bank_card.detail;

import android.content.Context;
import android.support.annotation.NonNull;

import com.branolia.android.api.http.RetrofitManager;
import com.branolia.android.api.http.ResponseSubscriber;
import com.branolia.android.model.HttpResponse;
import com.branolia.android.model.entity.BankCardEntity;
import com.branolia.android.util.RxUtils;

import rx.Subscription;

public class BankCardDetailPresenter implements BankCardDetailContract.DetailPresenter {

    private final Context context;
    private final BankCardDetailContract.DetailView view;

    private Subscription subscription;

    public BankCardDetailPresenter(@NonNull Context context, @NonNull BankCardDetailContract.DetailView view) {
        this.context = context;
        this.view = view;
        view.onValue(this);
    }

    @Override
    public void loadBankCard(long bankCardId) {
        // On success the server card is drawn; a null data value makes the view fall back to its
        // argument card.
        subscription = RetrofitManager.getInstance(context).getUserApi().getBankCardDetail(bankCardId,
                new ResponseSubscriber.ResponseCallback<HttpResponse<BankCardEntity>>() {
                    @Override
                    public void onSuccess(HttpResponse<BankCardEntity> response) {
                        view.showBankCard(response.getData());
                    }

                    // A failed load leaves the view untouched, so it keeps the card it already
                    // shows.
                    @Override
                    public void onFailure(HttpResponse response) {

                    }
                });
    }

    @Override
    public void unbindBankCard(long bankCardId) {
        subscription = RetrofitManager.getInstance(context).getUserApi().cancelBankCard(bankCardId,
                new ResponseSubscriber.ResponseCallback<HttpResponse>() {
                    @Override
                    public void onSuccess(HttpResponse response) {
                        view.onUnbindSuccess();
                    }

                    @Override
                    public void onFailure(HttpResponse response) {
                        // Lets the view close its progress dialog.
                        view.onRequestFailed();
                    }
                });
    }

    @Override
    public void attach() {

    }

    @Override
    public void detach() {
        // Cancels only the most recently started request.
        RxUtils.unsubscribe(subscription);
    }
}
