/*
 * Hosts the login flow in the template layout. It starts with a CheckPhoneFragment built together
 * with a CheckPhonePresenter. An animating flag, set from outside through setAnimating, makes
 * handleBack drop back presses while it is true.
 */
package com.branolia.android.ui.module.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.branolia.android.R;
import com.branolia.android.ui.base.BaseActivity;
import com.branolia.android.ui.base.BaseFragment;
import com.branolia.android.ui.module.login.checkphone.CheckPhoneFragment;
import com.branolia.android.ui.module.login.checkphone.CheckPhonePresenter;

/**
 * 登录：先校验手机号，已注册的进入密码登录，未注册的进入注册
 */
public class LoginActivity extends BaseActivity {

    /**
     * Fragment切换动画进行中时忽略返回键
     */
    private boolean animating;

    public static void start(Context context) {
        context.startActivity(new Intent(context, LoginActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_template;
    }

    @Override
    protected int getContainerId() {
        return R.id.content_frame;
    }

    @Override
    protected boolean isTouchToHideKeyboard() {
        // Opts into the base class's touch-to-hide-keyboard behavior for this screen.
        return true;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.login_title);
        setLeftIconResource(R.drawable.titlebar_back_sel);
    }

    @Override
    protected BaseFragment createFirstFragment() {
        CheckPhoneFragment fragment = CheckPhoneFragment.newInstance();
        // The presenter is not stored here; it is created together with the fragment it serves.
        new CheckPhonePresenter(this, fragment);
        return fragment;
    }

    /**
     * Whoever sets this to true must set it back to false, or back presses stay ignored for good.
     */
    public void setAnimating(boolean animating) {
        this.animating = animating;
    }

    @Override
    protected void handleBack() {
        // While animating, a back press is dropped, not queued for later.
        if (!animating) {
            super.handleBack();
        }
    }
}
