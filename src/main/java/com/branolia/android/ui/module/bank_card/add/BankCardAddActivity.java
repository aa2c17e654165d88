/*
 * Hosts the add-bank-card screen. start puts a BaseOrderBean into the intent, and onPostCreate
 * reads it back and passes it to BankCardAddFragment, which carries it on to card validation.
 */
package com.branolia.android.ui.module.bank_card.add;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.branolia.android.R;
import com.branolia.android.paytools.BaseOrderBean;
import com.branolia.android.ui.base.BaseActivity;

public class BankCardAddActivity extends BaseActivity {

    /**
     * Key shared by start, which writes the bean, and onPostCreate, which reads it.
     */
    public static final String ORDER_BEAN_EXTRA = "orderBean";

    public static void start(Context context, BaseOrderBean orderBean) {
        Intent intent = new Intent(context, BankCardAddActivity.class);
        intent.putExtra(ORDER_BEAN_EXTRA, orderBean);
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
    protected boolean isTouchToHideKeyboard() {
        return true;
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // getParcelableExtra returns null when no bean was stored, as after start(context, null);
        // the fragment then receives null.
        BaseOrderBean orderBean = getIntent().getParcelableExtra(ORDER_BEAN_EXTRA);
        showFragment(BankCardAddFragment.newInstance(orderBean));
    }
}
