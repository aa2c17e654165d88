/*
 * Car list screen. It uses the content_frame layout and places CarListFragment in its content
 * frame as the first fragment; start is the launch helper.
 */
package com.branolia.android.ui.module.car;

import android.content.Context;
import android.content.Intent;

import com.branolia.android.R;
import com.branolia.android.ui.base.BaseActivity;
import com.branolia.android.ui.base.BaseFragment;
import com.branolia.android.ui.module.car.list.CarListFragment;

/**
 * 车辆列表
 */
public class CarActivity extends BaseActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, CarActivity.class));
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
        // A fresh fragment with no arguments, because the list takes no input from the Intent.
        return CarListFragment.newInstance();
    }
}
