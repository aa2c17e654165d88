/*
 * Hosts RegisterFragment for a phone number passed in by the caller and wires a
 * RegisterPresenterImpl to that fragment. The number travels from the start intent into the
 * fragment's arguments and is also kept in the instance state.
 */
package com.branolia.android.ui.module.register;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.branolia.android.R;
import com.branolia.android.ui.base.BaseActivity;

public class RegisterActivity extends BaseActivity {
    private RegisterFragment mFragment;
    private String mPhoneNumber;

    /**
     * Does nothing for a null or empty phone number, so the caller's onActivityResult for
     * requestCode never fires in that case.
     */
    public static void start(Fragment fragment, String phoneNumber, int requestCode) {
        if (!TextUtils.isEmpty(phoneNumber)) {
            Intent intent = new Intent(fragment.getActivity(), RegisterActivity.class);
            intent.putExtra(RegisterFragment.PHONE_NUMBER_KEY, phoneNumber);
            fragment.startActivityForResult(intent, requestCode);
        }
    }

    @Override protected int getLayoutId() {
        return R.layout.activity_template_no_titlebar;
    }

    @Override protected int getContainerId() {
        return R.id.content_frame;
    }

    @Override protected boolean isTouchToHideKeyboard() {
        return true;
    }

    @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            mPhoneNumber = savedInstanceState.getString(RegisterFragment.PHONE_NUMBER_KEY);
        }
        // Runs after the saved-state read, so whenever getIntent() is non-null its extra replaces
        // the saved value, even when that extra is null.
        if (getIntent() != null) {
            mPhoneNumber = getIntent().getStringExtra(RegisterFragment.PHONE_NUMBER_KEY);
        }
        mFragment = RegisterFragment.newInstance(mPhoneNumber);
        showFragment(mFragment);
        // The presenter's constructor calls mFragment.onValue, which is how the fragment gets its
        // presenter.
        new RegisterPresenterImpl(this, mFragment);
    }

    @Override public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(RegisterFragment.PHONE_NUMBER_KEY, mPhoneNumber);
    }
}
