/*
 * Shows the user's deposit amount and opens the deposit record list when its row is tapped.
 * initPresenter creates a DepositPresenter, which sets the presenter field through onValue, and
 * then calls attach, which starts the load. The result is formatted as money into the amount text.
 */
package com.branolia.android.ui.module.deposit;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.branolia.android.R;
import com.branolia.android.model.entity.ClickViewEntity;
import com.branolia.android.model.entity.DepositEntity;
import com.branolia.android.ui.base.BaseFragment;
import com.branolia.android.ui.base.Presenter;
import com.branolia.android.ui.module.deposit.list.DepositListActivity;
import com.branolia.android.util.MoneyUtils;

/**
 * Desc: 我的押金，入口到押金明细
 */
public class DepositFragment extends BaseFragment implements DepositContract.View2 {

    private DepositContract.Presenter presenter;
    private TextView mDepositTxt;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_deposit;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        mDepositTxt = (TextView) view.findViewById(R.id.deposit_amount);
    }

    @Override
    protected ClickViewEntity getClickViewEntity() {
        return new ClickViewEntity(this, R.id.deposit_list_layout);
    }

    @Override
    public void initPresenter(@Nullable Bundle savedInstanceState) {
        super.initPresenter(savedInstanceState);
        // This assignment repeats what onValue already did from inside the presenter's
        // constructor.
        presenter = new DepositPresenter(getActivity(), this);
        // For this presenter, attach is what triggers loadDeposit.
        presenter.attach();
    }

    @Override
    protected Presenter getPresenter() {
        return presenter;
    }

    @Override
    public void onValue(@NonNull DepositContract.Presenter value) {
        presenter = value;
    }

    @Override
    public void showDeposit(DepositEntity deposit) {
        // deposit is non-null here, because the presenter forwards only non-null data.
        mDepositTxt.setText(MoneyUtils.formatMoney(deposit.getDeposit()));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Only the record list row is registered for clicks, through getClickViewEntity.
        if (v.getId() == R.id.deposit_list_layout) {
            DepositListActivity.start(getActivity());
        }
    }
}
