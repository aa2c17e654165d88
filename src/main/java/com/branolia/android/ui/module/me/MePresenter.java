/*
 * Profile presenter that loads user info over the network and caches it in preferences, and its
 * constructor hands itself to the view through onValue. A successful load saves the data, ends the
 * view's refresh and posts a bus event chosen by login state, and MeFragment's handlers then
 * redraw from the cache. Login state comes from the stored token and auth state from AppPrefs.
 */
package com.branolia.android.ui.module.me;

import android.content.Context;
import android.text.TextUtils;

import com.branolia.android.api.http.ResponseSubscriber;
import com.branolia.android.api.http.RetrofitManager;
import com.branolia.android.config.AppPrefs;
import com.branolia.android.framework.eventbus.EventBusHelper;
import com.branolia.android.framework.eventbus.model.Request;
import com.branolia.android.framework.eventbus.model.Response;
import com.branolia.android.model.HttpResponse;
import com.branolia.android.model.entity.UserInfoEntity;
import com.branolia.android.util.NetworkUtils;
import com.branolia.android.util.RxUtils;

import rx.Subscription;

public class MePresenter implements MeContract.Presenter {

    private Context context;
    private MeContract.MeView view;
    /**
     * Holds only the latest load, because each call replaces it; detach unsubscribes whatever it
     * holds.
     */
    private Subscription subscription;

    public MePresenter(Context context, MeContract.MeView view) {
        this.context = context;
        this.view = view;

        view.onValue(this);
    }

    @Override
    public void attach() {

    }

    @Override
    public void detach() {
        RxUtils.unsubscribe(subscription);
    }

    @Override
    public void loadUserInfo() {
        // With a null context no request is made.
        if (context != null) {
            subscription = RetrofitManager.getInstance(context).getProductApi().getUserInfo(new ResponseSubscriber.ResponseCallback<HttpResponse<UserInfoEntity>>() {
                @Override
                public void onSuccess(HttpResponse<UserInfoEntity> response) {
                    // Null data is not saved, but the refresh still ends and the event is still
                    // posted, so the screen redraws from the earlier cache.
                    UserInfoEntity u = response.getData();
                    if (u != null) {
                        UserInfoEntity.saveUserInfoToSP(u);
                    }
                    view.stopRefresh();
                    onUserInfoLoaded();
                }

                @Override
                public void onFailure(HttpResponse response) {
                    view.stopRefresh();
                    // An expired token redraws the logged-out state by passing null, and other
                    // failures while connected leave the screen unchanged.
                    if (response != null && "token_expired".equals(response.getCode())) {
                        view.showUserInfo(null);
                    } else {
                        // offline: fall back to the locally cached user info
                        if (!NetworkUtils.isConnected(context)) {
                            view.showUserInfo(getUserInfo());
                        }
                    }
                }
            });
        }
    }

    private void onUserInfoLoaded() {
        if (isLogin()) {
            EventBusHelper.getInstance().post(new Request());
        } else {
            EventBusHelper.getInstance().post(new Response());
        }
    }

    /**
     * A null or empty stored token counts as logged out.
     */
    @Override
    public boolean isLogin() {
        return !TextUtils.isEmpty(AppPrefs.getOauthToken());
    }

    @Override
    public boolean isAuthed() {
        return AppPrefs.isAuth();
    }

    @Override
    public UserInfoEntity getUserInfo() {
        return UserInfoEntity.loadUserInfo();
    }

}
