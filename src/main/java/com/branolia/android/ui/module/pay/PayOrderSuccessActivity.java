/*
 * Confirmation screen shown after a successful payment. start packs the order number and a rent
 * flag into the intent, and onCreate shows the number under the toolbar. The single button opens
 * the order manager on the matching tab and closes this screen.
 */
package com.branolia.android.ui.module.pay;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.branolia.android.R;
import com.branolia.android.model.entity.ClickViewEntity;
import com.branolia.android.ui.base.BaseActivity;
import com.branolia.android.ui.base.Marker;
import com.branolia.android.ui.module.ordermanager.OrderManagerActivity;

/**
 * Desc: 支付成功，可去订单管理查看订单
 */
public class PayOrderSuccessActivity extends BaseActivity implements Marker {

    /**
     * These keys are shared by start and by the reads in onCreate and onClick, so renaming only
     * one side loses the value.
     */
    private static final String EXTRA_ORDER_NO = "orderNo";
    private static final String EXTRA_IS_RENT = "isRent";

    /**
     * isRent opens the rent-order tab of the order manager, otherwise the deposit-order tab.
     */
    public static void start(Context context, String orderNo, boolean isRent) {
        Intent intent = new Intent(context, PayOrderSuccessActivity.class);
        intent.putExtra(EXTRA_ORDER_NO, orderNo);
        intent.putExtra(EXTRA_IS_RENT, isRent);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pay_order_success;
    }

    @Override
    protected int getContainerId() {
        return 0;
    }

    @Override
    protected ClickViewEntity getClickViewEntity() {
        // Registers the order button so its taps reach onClick.
        return new ClickViewEntity(this, R.id.pay_success_order_btn);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getString(R.string.pay_order_success_title));
        setToolbarBackground(color_wf);
        setLeftIconResource(R.drawable.titlebar_back_sel);
        ((TextView) findViewById(R.id.pay_success_order_no)).setText(
                getString(R.string.order_tenant_detail_order_no) + getIntent().getStringExtra(EXTRA_ORDER_NO));
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view.getId() == R.id.pay_success_order_btn) {
            // A missing flag reads as false, so the order manager opens on tab 0. finish stops
            // back from returning to this confirmation.
            OrderManagerActivity.start(this, getIntent().getBooleanExtra(EXTRA_IS_RENT, false) ? 1 : 0);
            finish();
        }
    }
}
