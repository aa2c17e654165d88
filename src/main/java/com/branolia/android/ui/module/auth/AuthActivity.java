/*
 * Hosts the identity-authentication screen. start or startWithFlag launch it with a boolean extra,
 * onPostCreate places an AuthFragment into the content frame, and isFromMe reads the extra back.
 */
package com.branolia.android.ui.module.auth;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.branolia.android.R;
import com.branolia.android.ui.base.BaseActivity;

public class AuthActivity extends BaseActivity {

    /**
     * Extras key that startWithFlag writes the flag under and isFromMe reads it from.
     */
    private static final String isFromMeKey = "KEY_IS_FROM_ME";


    /**
     * Plain launch, which stores the flag as false.
     */
    public static void start(Context context) {
        startWithFlag(context, false);
    }

    public static void startWithFlag(Context context, boolean isFromMe) {
        Bundle bundle = new Bundle();
        bundle.putBoolean(isFromMeKey, isFromMe);
        Intent intent = new Intent(context, AuthActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    public boolean isFromMe() {
        Bundle bundle = getIntent().getExtras();
        // An intent with no extras reads as false instead of failing on a null bundle.
        return bundle != null && bundle.getBoolean(isFromMeKey);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.content_frame;
    }

    @Override
    protected int getContainerId() {
        return R.id.content_frame;
    }

    @Override
    protected boolean isTouchToHideKeyboard() {
        return true;
    }


    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        showFragment(AuthFragment.newInstance());

    }


}
