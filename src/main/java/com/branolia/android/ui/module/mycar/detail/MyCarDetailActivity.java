/*
 * Starts the car detail screen for one car id, passed through the launching Intent, and fills its
 * container with MyCarDetailFragment for that id.
 */
package com.branolia.android.ui.module.mycar.detail;

import android.content.Context;
import android.content.Intent;

import com.branolia.android.R;
import com.branolia.android.ui.base.BaseActivity;
import com.branolia.android.ui.base.BaseFragment;

/**
 * 我的车辆详情
 */
public class MyCarDetailActivity extends BaseActivity {

    private static final String CAR_ID_KEY = "KEY_MY_CAR_ID";

    public static void start(Context context, long carId) {
        Intent intent = new Intent(context, MyCarDetailActivity.class);
        intent.putExtra(CAR_ID_KEY, carId);
        context.startActivity(intent);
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
        // A missing extra yields car id 0, which is still passed on to the fragment.
        return MyCarDetailFragment.newInstance(getIntent().getLongExtra(CAR_ID_KEY, 0));
    }
}
