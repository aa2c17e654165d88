/*
 * Screen for the user's deposit. It uses the template layout and places DepositFragment in its
 * content frame. After the base setup it sets the title, the toolbar background and the back icon.
 * It also implements Marker, which declares no methods.
 */
package com.branolia.android.ui.module.deposit;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.branolia.android.R;
import com.branolia.android.ui.base.BaseActivity;
import com.branolia.android.ui.base.BaseFragment;
import com.branolia.android.ui.base.Marker;

public class DepositActivity extends BaseActivity implements Marker {

    public static void start(Context context) {
        context.startActivity(new Intent(context, DepositActivity.class));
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
    protected BaseFragment createFirstFragment() {
        // No arguments are needed, because DepositFragment starts its own load.
        return new DepositFragment();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getString(R.string.deposit_title));
        setToolbarBackground(color_wf);
        setLeftIconResource(R.drawable.titlebar_back_sel);
    }
}
