/*
 * Host screen for one car's rent detail. start puts the order-car id into the intent,
 * createFirstFragment reads it back and builds the RentDetailFragment for the content frame, and
 * onCreate sets the toolbar title, background and back icon.
 */
package com.branolia.android.ui.module.rent_wait.detail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.branolia.android.R;
import com.branolia.android.ui.base.BaseActivity;
import com.branolia.android.ui.base.BaseFragment;
import com.branolia.android.ui.base.Marker;

/**
 * Description : 租金详情
 */
public class RentDetailActivity extends BaseActivity implements Marker {

    private static final String EXTRA_ORDER_CAR_ID = "orderCarId";

    public static void start(Context context, int orderCarId) {
        Intent intent = new Intent(context, RentDetailActivity.class);
        intent.putExtra(EXTRA_ORDER_CAR_ID, orderCarId);
        context.startActivity(intent);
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
        // A missing extra reads as 0, which is then passed on as the order-car id to load.
        return RentDetailFragment.newInstance(getIntent().getIntExtra(EXTRA_ORDER_CAR_ID, 0));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment replaces this title with the one in the detail data when that one is not
        // empty.
        setTitle(getString(R.string.rent_wait_detail_title));
        setToolbarBackground(color_wf);
        setLeftIconResource(R.drawable.titlebar_back_sel);
    }
}
