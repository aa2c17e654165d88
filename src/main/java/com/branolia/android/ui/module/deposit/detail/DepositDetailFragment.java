/*
 * Shows one deposit record. initPresenter builds a DepositDetailPresenter, which registers itself
 * through onValue, and asks it to load the id that newInstance stored in the arguments. On
 * success, showDetail writes the type, signed amount, source account, time, record number and
 * remark into text views. setText searches under the root view saved in initView, so showDetail
 * depends on initView having run.
 */
package com.branolia.android.ui.module.deposit.detail;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.branolia.android.R;
import com.branolia.android.model.entity.DepositDetailEntity;
import com.branolia.android.model.entity.DepositStatusEntity;
import com.branolia.android.ui.base.BaseFragment;
import com.branolia.android.ui.base.Presenter;
import com.branolia.android.util.DateUtils;
import com.branolia.android.util.MoneyUtils;

/**
 * Desc: 押金记录详情
 */
public class DepositDetailFragment extends BaseFragment implements DepositDetailContract.View2 {

    private static final String DEPOSIT_ID_KEY = "depositId";

    private DepositDetailContract.Presenter presenter;
    /**
     * Saved by initView; setText looks up each TextView under it on every call.
     */
    private View rootView;

    public static DepositDetailFragment newInstance(String depositId) {
        DepositDetailFragment fragment = new DepositDetailFragment();
        Bundle args = new Bundle();
        args.putString(DEPOSIT_ID_KEY, depositId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_deposit_detail;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        rootView = view;
    }

    @Override
    public void initPresenter(@Nullable Bundle savedInstanceState) {
        super.initPresenter(savedInstanceState);
        presenter = new DepositDetailPresenter(getActivity(), this);
        // Reads the same key newInstance wrote; a missing argument gives null.
        presenter.loadDetail(getArguments().getString(DEPOSIT_ID_KEY));
    }

    @Override
    protected Presenter getPresenter() {
        return presenter;
    }

    @Override
    public void onValue(@NonNull DepositDetailContract.Presenter value) {
        presenter = value;
    }

    @Override
    public void showDetail(DepositDetailEntity detail) {
        // Pay type 2 is an expenditure, any other type an income, as in the deposit list.
        int moneyFormat = detail.getPayType() == DepositStatusEntity.PAY_TYPE_DISBURSE_VALUE ? R.string.deposit_list_expenditure_format : R.string.deposit_list_income_format;
        setText(R.id.deposit_detail_type, detail.getRecordTypeStr());
        setText(R.id.deposit_detail_money, getString(moneyFormat, MoneyUtils.formatMoney(detail.getPayMoney())));
        // The from-account amount is money-formatted the same way as the pay amount.
        setText(R.id.deposit_detail_from_account, getString(R.string.deposit_list_from_account_format,
                MoneyUtils.formatMoney(detail.getFromAccount())));
        setText(R.id.deposit_detail_add_time, getString(R.string.deposit_detail_add_time_format,
                DateUtils.formatDateMinuteDot(detail.getAddTime())));
        setText(R.id.deposit_detail_record_no, getString(R.string.deposit_detail_record_no_format, detail.getRecordNo()));
        // A null remark is shown as an empty string inside the format instead of being passed as
        // null.
        setText(R.id.deposit_detail_remark, getString(R.string.deposit_detail_remark_format,
                detail.getRemark() == null ? "" : detail.getRemark()));
    }

    /**
     * Casts without a check, so each id must name a TextView in fragment_deposit_detail.
     */
    private void setText(int id, CharSequence text) {
        ((TextView) rootView.findViewById(id)).setText(text);
    }
}
