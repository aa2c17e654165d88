/*
 * Opens a rent order detail screen from either an order number or a full list entity, and hosts a
 * RentDetailFragment built from whichever was given. The two start overloads set is_from_order to
 * false and true. onCreate reads the saved state first and then the launch intent, so intent
 * values replace saved ones whenever an intent exists. onSaveInstanceState writes the same three
 * keys back.
 */
package com.branolia.android.ui.module.ordermanager.rent.detail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.branolia.android.R;
import com.branolia.android.model.entity.OrderRentListEntity;
import com.branolia.android.ui.base.BaseActivity;
import com.branolia.android.ui.base.Marker;

public class RentDetailActivity extends BaseActivity implements Marker {

    private static final String TAG = RentDetailActivity.class.getSimpleName();
    private OrderRentListEntity entity;
    private String orderNo;
    private boolean isFromOrder;//true 是从订单进入
    private RentDetailFragment fragment;

    public static void start(Context context, String orderNo) {
        Intent intent = new Intent(context, RentDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("orderNo", orderNo);
        // The order number path passes no entity, so the fragment gets a null entity and the false
        // flag.
        bundle.putBoolean("is_from_order", false);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    public static void start(Context context, OrderRentListEntity entity) {
        Intent intent = new Intent(context, RentDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("rent_entity", entity);
        // The entity path passes no order number, so orderNo stays null.
        bundle.putBoolean("is_from_order", true);
        intent.putExtras(bundle);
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
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the three values after the activity is recreated; a missing flag defaults to
        // true.
        if (savedInstanceState != null) {
            entity = savedInstanceState.getParcelable("rent_entity");
            orderNo = savedInstanceState.getString("orderNo");
            isFromOrder = savedInstanceState.getBoolean("is_from_order", true);
        }

        // When an intent exists these reads overwrite the restored values; a missing extra gives
        // null, and a missing flag gives true.
        if (getIntent() != null) {
            entity = getIntent().getParcelableExtra("rent_entity");
            orderNo = getIntent().getStringExtra("orderNo");
            isFromOrder = getIntent().getBooleanExtra("is_from_order", true);
        }

        // A new fragment is built on every onCreate, including after recreation, from whichever of
        // orderNo and entity is set.
        fragment = RentDetailFragment.newInstance(orderNo, entity, isFromOrder);
        showFragment(fragment);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The keys match those read back in onCreate.
        outState.putParcelable("rent_entity", entity);
        outState.putString("orderNo", orderNo);
        outState.putBoolean("is_from_order", isFromOrder);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
