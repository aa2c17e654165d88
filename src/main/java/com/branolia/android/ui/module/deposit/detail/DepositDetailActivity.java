/*
 * Opens the detail of one deposit record. start stores the record id as a String extra, and
 * createFirstFragment passes it to DepositDetailFragment inside the template layout. onCreate then
 * sets the detail title, the toolbar background and the back icon. It implements Marker, which has
 * no methods.
 */
package com.branolia.android.ui.module.deposit.detail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.branolia.android.R;
import com.branolia.android.ui.base.BaseActivity;
import com.branolia.android.ui.base.BaseFragment;
import com.branolia.android.ui.base.Marker;

public class DepositDetailActivity extends BaseActivity implements Marker {

    private static final String EXTRA_DEPOSIT_ID = "depositId";

    public static void start(Context context, String depositId) {
        Intent intent = new Intent(context, DepositDetailActivity.class);
        intent.putExtra(EXTRA_DEPOSIT_ID, depositId);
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
        // A missing extra gives null, which is passed on unchanged as the id.
        return DepositDetailFragment.newInstance(getIntent().getStringExtra(EXTRA_DEPOSIT_ID));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getString(R.string.deposit_detail_title));
        setToolbarBackground(color_wf);
        setLeftIconResource(R.drawable.titlebar_back_sel);
    }
}
