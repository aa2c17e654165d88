/*
 * Hosts the bank-card list. start launches it with no extras, and onPostCreate shows the fragment
 * returned by BankCardListFragment.goBack() in the content frame. The class also declares the
 * Marker interface.
 */
package com.branolia.android.ui.module.bank_card;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.branolia.android.R;
import com.branolia.android.ui.base.BaseActivity;
import com.branolia.android.ui.base.Marker;
import com.branolia.android.ui.module.bank_card.list.BankCardListFragment;

public class MyBankCardActivity extends BaseActivity implements Marker {


    public static void start(Context context) {
        Intent intent = new Intent(context, MyBankCardActivity.class);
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
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Runs after the base onPostCreate, so the fragment goes into the container the base
        // activity has already set up.
        showFragment(BankCardListFragment.goBack());
    }

}
