/*
 * Shows the signed-in user's profile and offers identity verification, password change and logout.
 * onCreate builds a PersonalPresenterImpl, whose constructor hands itself back through onValue,
 * then calls attach so the presenter fetches the user info and calls showUserInfo. That method
 * picks the verified or unverified layout. authResult picks it again whenever an EventBus
 * NameValue event arrives, which is why the activity registers on the bus in onCreate and
 * unregisters in onDestroy. Clicks on the three listed views are dispatched by onClick.
 */
package com.branolia.android.ui.module.personal;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.branolia.android.AppManager;
import com.branolia.android.R;
import com.branolia.android.framework.eventbus.EventBusHelper;
import com.branolia.android.framework.eventbus.model.NameValue;
import com.branolia.android.framework.eventbus.model.Response;
import com.branolia.android.model.entity.ClickViewEntity;
import com.branolia.android.model.entity.UserInfoEntity;
import com.branolia.android.ui.base.BaseActivity;
import com.branolia.android.ui.base.Marker;
import com.branolia.android.ui.module.auth.AuthActivity;
import com.branolia.android.ui.module.modify_pwd.ModifyPwdActivity;

import org.greenrobot.eventbus.Subscribe;

public class PersonalActivity extends BaseActivity implements Marker, PersonalContract.PersonalView {
    /**
     * Set only through onValue/setPresenter, which the presenter's constructor calls; null until
     * then.
     */
    private PersonalContract.PersonalPresenter mPresenter;
    @BindView(R.id.personal_auth) LinearLayout mAuthLayout;
    @BindView(R.id.personal_name_txt) TextView mNameText;
    @BindView(R.id.personal_card_type_txt) TextView mCardTypeText;
    @BindView(R.id.personal_card_id_txt) TextView mCardIdText;
    @BindView(R.id.personal_phone_number_txt) TextView mPhoneNumberText;

    @Override public void onValue(PersonalContract.PersonalPresenter value) {
        setPresenter(value);
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, PersonalActivity.class);
        context.startActivity(intent);
    }

    @Override protected int getLayoutId() {
        return R.layout.activity_personal;
    }

    @Override protected int getContainerId() {
        return 0;
    }

    @Override protected ClickViewEntity getClickViewEntity() {
        // The three ids listed here are the ones onClick switches on.
        return new ClickViewEntity(this, R.id.personal_auth, R.id.personal_modify_password, R.id.personal_logout);
    }

    @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBusHelper.getInstance().register(this);
        // The constructor calls onValue(this), which stores the presenter in mPresenter; this line
        // must stay before mPresenter.attach() below, or attach would be called on a null field.
        new PersonalPresenterImpl(this, this);
        setTitle(R.string.personal_info);
        setLeftIconResource(R.drawable.titlebar_back_sel);
        setToolbarBackground(color_wf);
        // Starts the user info request; its result comes back later through showUserInfo.
        mPresenter.attach();
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        EventBusHelper.getInstance().unregister(this);
    }

    @Override protected void handleIntent(Intent intent) {

    }

    @Override public void showUserInfo(UserInfoEntity userInfoEntity) {
        // A null entity, which the presenter can pass from its local fallback, leaves all views as
        // they are.
        if (userInfoEntity != null) {
            if (userInfoEntity.isAuth())
                showAuthorized(userInfoEntity.getName(), userInfoEntity.getCardId());
            else
                showUnauthorized();
            // The phone number is shown whether or not the user is verified.
            mPhoneNumberText.setText(userInfoEntity.getPhone(true));
        }
    }

    /**
     * Fills the name, a fixed card-type label and the card id, then hides the verification entry
     * because it is no longer needed.
     */
    private void showAuthorized(String name, String cardId) {
        mNameText.setText(name);
        mCardTypeText.setText("身份证");
        mCardIdText.setText(cardId);
        mNameText.setVisibility(View.VISIBLE);
        mAuthLayout.setVisibility(View.GONE);
    }

    /**
     * Puts the same fixed placeholder in both card fields, hides the name and shows the
     * verification entry that opens AuthActivity.
     */
    private void showUnauthorized() {
        mCardTypeText.setText("未认证");
        mCardIdText.setText("未认证");
        mNameText.setVisibility(View.GONE);
        mAuthLayout.setVisibility(View.VISIBLE);
    }

    public void setPresenter(PersonalContract.PersonalPresenter presenter) {
        mPresenter = presenter;
    }

    @Override public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.personal_auth: {
                openAuth();
                break;
            }
            case R.id.personal_modify_password: {
                openModifyPassword();
                break;
            }
            case R.id.personal_logout: {
                logout();
                break;
            }
        }
    }

    private void openAuth() {
        AuthActivity.startWithFlag(this, true);
    }

    private void openModifyPassword() {
        ModifyPwdActivity.startModifyLoginPwd(this);
    }

    private void logout() {
        // Order matters: the stored user is cleared first, then AppManager finishes every activity
        // it tracks, and only then is an empty Response event posted for whatever subscribes to
        // it.
        mPresenter.clearUser();
        AppManager.getInstance().finishAll();
        EventBusHelper.getInstance().post(new Response());
    }

    @Subscribe
    public void authResult(NameValue nameValue) {
        if (nameValue != null)
            showAuthorized(nameValue.getName(), nameValue.getValue());
        else
            showUnauthorized();
    }
}
