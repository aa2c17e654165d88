/*
 * Pairs the profile view and its presenter: the view receives the presenter through onValue, and
 * clearUser removes the stored user on logout.
 */
package com.branolia.android.ui.module.personal;

import com.branolia.android.model.entity.UserInfoEntity;
import com.branolia.android.ui.base.Presenter;
import com.branolia.android.ui.base.ValueCallback;

public interface PersonalContract {
    interface PersonalView extends ValueCallback<PersonalPresenter> {
        void showUserInfo(UserInfoEntity userInfoEntity);
    }

    interface PersonalPresenter extends Presenter {
        void clearUser();
    }
}
