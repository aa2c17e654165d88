/*
 * Pairs the authentication presenter, which takes a name and a card id, with the view that gets
 * success or failure and is handed its presenter through onValue.
 */
package com.branolia.android.ui.module.auth;

import com.branolia.android.ui.base.ValueCallback;

public interface AuthContract {

    interface Presenter extends com.branolia.android.ui.base.Presenter{
        void authenticate(String name, String cardId);
    }

    interface View2 extends ValueCallback<Presenter>{
        void onAuthSuccess();
        void onAuthFailure();
    }
}
