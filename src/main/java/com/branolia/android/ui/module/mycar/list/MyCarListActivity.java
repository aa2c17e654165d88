/*
 * Opens the car list screen and fills its container with a fresh MyCarListFragment. No extras are
 * passed, so the list starts from its first page.
 */
package com.branolia.android.ui.module.mycar.list;

import android.content.Context;
import android.content.Intent;

import com.branolia.android.R;
import com.branolia.android.ui.base.BaseActivity;
import com.branolia.android.ui.base.BaseFragment;

/**
 * 我的车辆
 */
public class MyCarListActivity extends BaseActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, MyCarListActivity.class));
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
    protected BaseFragment createFirstFragment() {
        return new MyCarListFragment();
    }
}
