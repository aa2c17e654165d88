/*
 * Hosts the order-confirmation screen for renting a car. start packs the price and product ids
 * into the intent, and handleIntent reads them back. onPostCreate then shows a CarRentFragment
 * built from those ids in the content_frame container.
 */
package com.branolia.android.ui.module.car.rent;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.branolia.android.R;
import com.branolia.android.ui.base.BaseActivity;

/**
 * 确认车辆租赁订单
 */

public class CarRentActivity extends BaseActivity {

    private static final String PRICE_ID_KEY = "KEY_PRICE_ID";
    private static final String PRODUCT_ID_KEY = "KEY_PRODUCT_ID";
    private long priceId;
    private long productId;

    public static void start( Context context, long priceId, long productId ) {
        Intent intent = new Intent( context, CarRentActivity.class );
        Bundle bundle = new Bundle();
        bundle.putLong( PRICE_ID_KEY, priceId );
        bundle.putLong( PRODUCT_ID_KEY, productId );
        intent.putExtras( bundle );
        context.startActivity( intent );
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
    protected void handleIntent( Intent intent ) {
        Bundle bundle = intent.getExtras();
        // Expects the extras written by start; getLong yields 0 for a key that is absent.
        priceId = bundle.getLong( PRICE_ID_KEY );
        productId = bundle.getLong( PRODUCT_ID_KEY );
    }

    @Override
    protected void onPostCreate( @Nullable Bundle savedInstanceState ) {
        super.onPostCreate( savedInstanceState );
        // Relies on handleIntent having filled priceId and productId before this point.
        showFragment( CarRentFragment.newInstance( priceId, productId ) );
    }
}
