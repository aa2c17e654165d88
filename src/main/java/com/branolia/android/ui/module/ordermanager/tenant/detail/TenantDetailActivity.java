/*
 * Shows one tenant order's details by hosting a TenantDetailFragment in the content_frame
 * container. An order number, an optional OrderEntity and a from-order flag travel under three
 * shared Bundle keys. The two static launchers write them, onCreate reads them and builds the
 * fragment, and onSaveInstanceState writes them back.
 */
package com.branolia.android.ui.module.ordermanager.tenant.detail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.branolia.android.R;
import com.branolia.android.model.entity.OrderEntity;
import com.branolia.android.ui.base.BaseActivity;
import com.branolia.android.ui.base.Marker;

/**
 * <b>租客详情</b>
 * 
 * @Description <pre>
 *      1. 租客订单详情
* </pre>
 */
public class TenantDetailActivity extends BaseActivity implements Marker {

    private static final String TAG = TenantDetailActivity.class.getSimpleName();

    private String orderNo;
    private OrderEntity orderEntity;
    private boolean fromOrder;

    private TenantDetailFragment fragment;
    /**
     * Sets is_from_order to false and no order_entity key, so onCreate reads a null entity and
     * passes it to the fragment.
     */
    public static void startWithOrderNo(Context context, String orderNo) {
        if (context != null) {
            Intent intent = new Intent(context, TenantDetailActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("order_no", orderNo);
            bundle.putBoolean("is_from_order", false);
            intent.putExtras(bundle);
            context.startActivity(intent);
        }
    }
    /**
     * Sets is_from_order to true and adds the parcelable entity; the keys must match the ones read
     * in onCreate.
     */
    public static void startWithOrder(Context context, String orderNo,OrderEntity orderEntity) {
        if (context != null) {
            Intent intent = new Intent(context, TenantDetailActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("order_no", orderNo);
            bundle.putParcelable("order_entity",orderEntity);
            bundle.putBoolean("is_from_order", true);
            intent.putExtras(bundle);
            context.startActivity(intent);
        }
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
		if(savedInstanceState!=null){
            orderNo = savedInstanceState.getString("order_no");
            orderEntity=savedInstanceState.getParcelable("order_entity");
            // An absent flag defaults to true, here and in the intent read below.
            fromOrder = savedInstanceState.getBoolean("is_from_order", true);
        }
        // This runs after the saved-state read, so when an intent exists its extras replace any
        // restored values.
        if(getIntent()!=null) {
            orderNo = getIntent().getStringExtra("order_no");
            orderEntity = getIntent().getParcelableExtra("order_entity");
            fromOrder = getIntent().getBooleanExtra("is_from_order", true);
		}
        // A new fragment is created on every onCreate, including when the activity is recreated.
        fragment = TenantDetailFragment.newInstance(orderNo, orderEntity, fromOrder);
        showFragment(fragment);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Writes the same three keys that onCreate reads from savedInstanceState.
        outState.putString("order_no", orderNo);
        outState.putParcelable("order_entity",orderEntity);
        outState.putBoolean("is_from_order", fromOrder);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
