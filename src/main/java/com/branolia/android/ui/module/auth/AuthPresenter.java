/*
 * Checks the card id locally and, if it passes, sends it with the name to the certify endpoint,
 * reporting the outcome to the view. Response data, when present, is saved through
 * UserInfoEntity.saveUserInfoToSP before onAuthSuccess. attach issues a user-info request, and
 * detach unsubscribes the certify request.
 */
package com.branolia.android.ui.module.auth;

import android.content.Context;
import android.support.annotation.NonNull;

import com.branolia.android.api.http.ResponseSubscriber;
import com.branolia.android.api.http.RetrofitManager;
import com.branolia.android.model.HttpResponse;
import com.branolia.android.model.entity.UserInfoEntity;
import com.branolia.android.util.RxUtils;
import com.branolia.android.util.ValidationUtils;

import rx.Subscription;

public class AuthPresenter implements AuthContract.Presenter{

    private final Context context;
    private final AuthContract.View2 view;
    private Subscription subscription;

    public AuthPresenter(@NonNull Context context, @NonNull AuthContract.View2 view) {
        this.context = context;
        this.view = view;
        // Hands itself to the view at construction, which is how AuthFragment gets its presenter
        // field set.
        view.onValue(this);

    }

    @Override
    public void authenticate(String name, String cardId) {
        // Only the card id is validated; the name goes to the server as entered.
        if (!ValidationUtils.isValidEntry(cardId)) {
            view.onAuthFailure();
        } else {
            subscription = RetrofitManager.getInstance(context).getProductApi().certify(
                    cardId, name, new ResponseSubscriber.ResponseCallback<HttpResponse<UserInfoEntity>>() {
                        @Override
                        public void onSuccess(HttpResponse<UserInfoEntity> response) {
                            UserInfoEntity entity = response.getData();
                            // A success without data still reports success, with nothing saved.
                            if (entity != null) UserInfoEntity.saveUserInfoToSP(entity);
                            view.onAuthSuccess();
                        }

                        @Override
                        public void onFailure(HttpResponse response) {
                            view.onAuthFailure();
                        }
                    });
        }
    }

    @Override
    public void attach() {
            // Called from the fragment's initPresenter, so the saved token is checked each time the
            // screen's presenter is set up (an expired one sends the user to login).
            clearSession();
    }

    private void clearSession() {
        // Passes null as the argument and keeps no subscription, so detach cannot cancel this
        // request.
        RetrofitManager.getInstance(context).getProductApi().getUserInfo(null);
    }


    @Override
    public void detach() {
        // Cancels only the latest certify request.
        RxUtils.unsubscribe(subscription);
    }



}
