/*
 * Starts the password-change screen: two static starters launch this same activity with an int
 * extra naming the kind of change. After creation, the activity reads that extra and places the
 * matching fragment into its content frame. The login-password kind shows ModifyLoginFragment.
 * That kind is also used when the extra is absent or holds an unknown value.
 */
package com.branolia.android.ui.module.modify_pwd;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.branolia.android.R;
import com.branolia.android.ui.base.BaseActivity;
import com.branolia.android.ui.base.Marker;
import com.branolia.android.ui.module.modify_pwd.login_pwd.ModifyLoginFragment;

public class ModifyPwdActivity extends BaseActivity implements Marker {

    /**
     * Extra key written by both starters and read in onPostCreate. The value it carries is one of
     * the two type constants below.
     */
    private static final String MODIFY_EXTRA_KEY = "KEY_MODIFY";
    private static final int MODIFY_TYPE_LOGIN = 1;
    private static final int MODIFY_TYPE_OTHER = 2;

    public static void startModifyLoginPwd(Context context) {
        Intent intent = new Intent(context, ModifyPwdActivity.class);
        intent.putExtra(MODIFY_EXTRA_KEY, MODIFY_TYPE_LOGIN);
        context.startActivity(intent);
    }

    public static void startModifyOther(Context context) {
        Intent intent = new Intent(context, ModifyPwdActivity.class);
        intent.putExtra(MODIFY_EXTRA_KEY, MODIFY_TYPE_OTHER);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        // The fragment container id returned by getContainerId must exist in this layout, because
        // showFragment places fragments there.
        return R.layout.content_frame;
    }

    @Override
    protected boolean isTouchToHideKeyboard() {
        return true;
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Falls back to the login type, so an intent built without the starters still shows the
        // login fragment. Any value other than 2 reaches the default branch.
        switch (getIntent().getIntExtra(MODIFY_EXTRA_KEY, MODIFY_TYPE_LOGIN)) {
            case MODIFY_TYPE_OTHER:
                break;
            case MODIFY_TYPE_LOGIN:
            default:
                showFragment(ModifyLoginFragment.newInstance());
        }
    }

    @Override
    protected int getContainerId() {
        return R.id.content_frame;
    }
}
