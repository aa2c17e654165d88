/*
 * Loads user info for the profile screen: attach requests it from the server, caches a non-null
 * result and hands it to the view. On failure it hands the view the locally saved copy instead.
 * detach unsubscribes the pending request.
 */
package com.branolia.android.ui.module.personal;

import android.content.Context;
import android.support.annotation.NonNull;

import com.branolia.android.api.http.ResponseSubscriber;
import com.branolia.android.api.http.RetrofitManager;
import com.branolia.android.config.AppPrefs;
import com.branolia.android.model.HttpResponse;
import com.branolia.android.model.entity.UserInfoEntity;
import com.branolia.android.util.RxUtils;

import rx.Subscription;

public class PersonalPresenterImpl implements PersonalContract.PersonalPresenter {
    private final Context mContext;
    private final PersonalContract.PersonalView mView;
    private Subscription mSubscription;

    public PersonalPresenterImpl(@NonNull Context context, @NonNull PersonalContract.PersonalView view) {
        mContext = context;
        mView = view;
        // Registers itself with the view, which is how PersonalActivity obtains mPresenter.
        mView.onValue(this);
    }

    @Override public void attach() {
        mSubscription = RetrofitManager.getInstance(mContext).getProductApi()
            .getUserInfo(new ResponseSubscriber.ResponseCallback<HttpResponse<UserInfoEntity>>() {
                @Override public void onSuccess(HttpResponse<UserInfoEntity> response) {
                    UserInfoEntity entity = response.getData();
                    // A success without data leaves both the screen and the cache unchanged.
                    if (entity != null) {
                        UserInfoEntity.saveUserInfoToSP(entity);
                        mView.showUserInfo(entity);
                    } //else discard current response because data is null
                }

                @Override public void onFailure(HttpResponse response) {
                    // Falls back to the copy saved by an earlier success; the view ignores a null
                    // result.
                    UserInfoEntity entity = loadLocalUserInfo();
                    mView.showUserInfo(entity);
                }
            });
    }

    private UserInfoEntity loadLocalUserInfo() {
        return UserInfoEntity.loadUserInfo();
    }

    @Override public void detach() {
        RxUtils.unsubscribe(mSubscription);
    }

    @Override public void clearUser() {
        AppPrefs.clearUser();
    }
}
