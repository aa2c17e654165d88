/*
 * Contract between the profile screen and its presenter: the view draws user info and ends
 * pull-to-refresh, and the presenter loads info and reports login and auth state.
 */
package com.branolia.android.ui.module.me;

import com.branolia.android.model.entity.UserInfoEntity;
import com.branolia.android.ui.base.ValueCallback;

public interface MeContract {
    interface MeView extends ValueCallback<Presenter> {
        void showUserInfo(UserInfoEntity u);

        void stopRefresh();
    }

    interface Presenter extends com.branolia.android.ui.base.Presenter {
        void loadUserInfo();

        boolean isLogin();

        boolean isAuthed();

        UserInfoEntity getUserInfo();
    }
}
