/*
 * Hosts the deposit list screen. start() launches it from any Context with no extras, and
 * onCreate() sets the title, toolbar background and back icon, then shows a new
 * DepositListFragment in the container given by getContainerId().
 */
package com.branolia.android.ui.module.deposit.list;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.branolia.android.R;
import com.branolia.android.ui.base.BaseActivity;
import com.branolia.android.ui.base.Marker;

public class DepositListActivity extends BaseActivity implements Marker {

    private static final String TAG = DepositListActivity.class.getSimpleName();

    public static void start(Context context) {
        final Intent intent = new Intent(context, DepositListActivity.class);
        context.startActivity(intent);
    }

    private DepositListFragment fragment;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_template;
    }

    @Override
    protected int getContainerId() {
        return R.id.content_frame;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getString(R.string.deposit_list_title));
        setToolbarBackground(color_wf);
        setLeftIconResource(R.drawable.titlebar_back_sel);
        // A fresh fragment instance is created on every onCreate, including when the activity is
        // recreated with a saved state.
        fragment = DepositListFragment.goBack();
        showFragment(fragment);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
