/*
 * Turns card-number edits into bank lookups and validates a finished number before handing off.
 * onCardNumberChanged queries the bank at 6 and 10 digits and keeps the result in cardEntity.
 * validateCardNumber checks the Luhn digit, queries again, and stores that response before
 * goToValidation. The fragment reads cardEntity back through getCardEntity, and a single
 * subscription field holds whichever request started last.
 */
package com.branolia.android.ui.module.bank_card.add;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.branolia.android.api.http.ResponseSubscriber;
import com.branolia.android.api.http.RetrofitManager;
import com.branolia.android.model.HttpResponse;
import com.branolia.android.model.entity.BankCardEntity;
import com.branolia.android.util.RxUtils;
import com.branolia.android.util.StringUtils;
import com.branolia.android.util.ValidationUtils;

import rx.Subscription;

public class BankCardAddPresenter implements BankCardAddContract.Presenter {

    private final Context context;
    private final BankCardAddContract.View2 view;
    private Subscription subscription;
    /**
     * The last card looked up. It is null before any lookup, after a cache miss while the new
     * request runs, or when the server returned no data.
     */
    private BankCardEntity cardEntity;

    public BankCardAddPresenter(@NonNull Context context, @NonNull BankCardAddContract.View2 view) {
        this.context = context;
        this.view = view;
        view.onValue(this);
    }

    @Override
    public void onCardNumberChanged(String number) {
        String entry = stripNonDigits(number);
        // Trace: "6222 02" strips to "622202" (length 6) and triggers a lookup; "62220" clears the
        // info. Lengths 7 to 9 and 11 or more do nothing, so the bank already shown stays.
        if (!TextUtils.isEmpty(entry) && entry.length() >= 6) {
            if (entry.length() == 6 || entry.length() == 10) {
                // Reuses the cached card when its bin occurs in the digits, e.g. bin "622202"
                // inside "6222021234". Otherwise it drops the card and cancels the previous lookup
                // before starting a new one.
                if (cardEntity == null || !entry.contains(cardEntity.getBin())) {
                    cardEntity = null;
                    RxUtils.unsubscribe(subscription);
                    subscription = RetrofitManager.getInstance(context).getUserApi().verifyCardNum(entry, new ResponseSubscriber.ResponseCallback<HttpResponse<BankCardEntity>>() {
                        @Override
                        public void onSuccess(HttpResponse<BankCardEntity> response) {
                            cardEntity = response.getData();
                            if (cardEntity != null) view.showBankInfo(cardEntity);
                            else view.clearBankInfo();
                        }

                        // Lookup errors leave the view as it is, with cardEntity still null.
                        @Override
                        public void onFailure(HttpResponse response) {

                        }
                    });
                } else view.showBankInfo(cardEntity);
            }
        } else view.clearBankInfo();

    }

    private String stripNonDigits(String text) {
        String entry = text;
        // Null or empty input is returned unchanged.
        if (!TextUtils.isEmpty(entry)) entry = StringUtils.removeAll(text, "\\D");
        return entry;
    }

    @Override
    public void validateCardNumber(String number) {
        String entry = stripNonDigits(number);
        // The Luhn check is local, so a failing number never reaches the server.
        if (!ValidationUtils.isLuhnValid(entry)) view.showError("请输入正确的银行卡号");
        else {
            subscription = RetrofitManager.getInstance(context).getUserApi().verifyCardNum(entry, new ResponseSubscriber.ResponseCallback<HttpResponse<BankCardEntity>>() {
                @Override
                public void onSuccess(HttpResponse<BankCardEntity> response) {
                    // Overwrites the card from the prefix lookup, even with null, before the view
                    // reads it in goToValidation.
                    cardEntity = response.getData();
                    view.goToValidation();
                }

                @Override
                public void onFailure(HttpResponse response) {
                    // A null message makes showError only close the progress dialog.
                    view.showError(null);
                }
            });
        }
    }

    @Override
    public BankCardEntity getCardEntity() {
        return cardEntity;
    }

    @Override
    public void attach() {

    }

    @Override
    public void detach() {
        // Only the latest request is tracked; a new bank lookup cancels the previous one.
        RxUtils.unsubscribe(subscription);
    }
}
