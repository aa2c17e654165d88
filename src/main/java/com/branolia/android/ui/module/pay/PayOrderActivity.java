/*
 * Starts the order payment screen and hosts PayOrderFragment in its content frame. start packs the
 * amount, order number, deadline, order type and source into the Intent. createFirstFragment hands
 * the whole extras Bundle to the fragment as its arguments, so the EXTRA_ keys here are the ones
 * the fragment reads. onCreate sets the title and toolbar after super.onCreate.
 */
package com.branolia.android.ui.module.pay;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.branolia.android.R;
import com.branolia.android.ui.base.BaseActivity;
import com.branolia.android.ui.base.BaseFragment;
import com.branolia.android.ui.base.Marker;

public class PayOrderActivity extends BaseActivity implements Marker {

    /**
     * Public so that PayOrderFragment reads its arguments with the same keys.
     */
    public static final String EXTRA_AMOUNT = "amount";
    public static final String EXTRA_ORDER_NO = "orderNo";
    public static final String EXTRA_PAY_DEADLINE = "payDeadline";
    public static final String EXTRA_ORDER_TYPE = "orderType";
    public static final String EXTRA_SOURCE = "source";

    /**
     * orderType: 1 押金订单, 2 租金订单; source: 0 订单管理, 1 确认租车, 2 待还租金.
     */
    public static void start(Context context, double amount, String orderNo, long payDeadline, int orderType, int source) {
        Intent intent = new Intent(context, PayOrderActivity.class);
        intent.putExtra(EXTRA_AMOUNT, amount);
        intent.putExtra(EXTRA_ORDER_NO, orderNo);
        intent.putExtra(EXTRA_PAY_DEADLINE, payDeadline);
        intent.putExtra(EXTRA_ORDER_TYPE, orderType);
        intent.putExtra(EXTRA_SOURCE, source);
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
        // Passes the Intent's extras on unchanged, so the fragment sees every value start put in.
        return PayOrderFragment.newInstance(getIntent().getExtras());
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getString(R.string.pay_order_title));
        setToolbarBackground(color_wf);
        setLeftIconResource(R.drawable.titlebar_back_sel);
    }
}
