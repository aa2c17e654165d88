/*
 * Lists one car's unpaid rent instalments as a multiple-choice list and pays the selected ones.
 * initPresenter creates the presenter and asks it for the detail. showDetail fills rents and the
 * adapter so their positions match. Every change of selection goes through updateSum, which reads
 * the ListView's checked positions against rents to refresh the total and the select-all box. pay
 * turns the checked rows into ids and a total for the presenter, which answers through
 * showCommitError or onPayStarted.
 */
package com.branolia.android.ui.module.rent_wait.detail;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.branolia.android.R;
import com.branolia.android.model.entity.ClickViewEntity;
import com.branolia.android.model.entity.OrderRentUnpaidEntity;
import com.branolia.android.model.entity.RentDetailEntity;
import com.branolia.android.ui.base.BaseFragment;
import com.branolia.android.ui.base.Presenter;
import com.branolia.android.util.AmountUtils;
import com.branolia.android.util.MoneyUtils;
import com.branolia.android.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Description : 租金详情，一辆车的待还租金分期，可多选后支付
 */
public class RentDetailFragment extends BaseFragment implements RentDetailContract.RentDetailView {

    private static final String ORDER_CAR_ID_KEY = "orderCarId";

    ListView mListView;
    CheckBox rentWaitSelectedAll;
    TextView rentSum;
    Button rentPayBtn;

    private RentDetailContract.RentDetailPresenter presenter;
    /**
     * Row data in the same order as the adapter rows, so one list position indexes both;
     * showDetail keeps the two in step.
     */
    private final List<OrderRentUnpaidEntity> rents = new ArrayList<>();

    public static RentDetailFragment newInstance(int orderCarId) {
        RentDetailFragment fragment = new RentDetailFragment();
        Bundle args = new Bundle();
        args.putInt(ORDER_CAR_ID_KEY, orderCarId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_rent_wait_detail;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // In multiple-choice mode the ListView itself tracks the checked positions, and updateSum
        // and pay read that state instead of keeping their own.
        mListView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                updateSum();
            }
        });
        // Before data arrives rents is empty, so this shows 0.00 and leaves select-all unchecked.
        updateSum();
    }

    @Override
    protected ClickViewEntity getClickViewEntity() {
        return new ClickViewEntity(this, R.id.rent_detail_selected_all, R.id.rent_detail_pay_btn);
    }

    @Override
    public void initPresenter(@Nullable Bundle savedInstanceState) {
        super.initPresenter(savedInstanceState);
        presenter = new RentDetailPresenterImpl(getActivity(), this);
        presenter.loadDetail(getArguments().getInt(ORDER_CAR_ID_KEY));
    }

    @Override
    protected Presenter getPresenter() {
        return presenter;
    }

    @Override
    public void onValue(RentDetailContract.RentDetailPresenter value) {
        presenter = value;
    }

    @Override
    public void showDetail(RentDetailEntity entity) {
        // A null detail, or a fragment no longer attached to an activity, leaves the current list
        // unchanged.
        if (entity == null || getActivity() == null) {
            return;
        }
        if (!TextUtils.isEmpty(entity.getTitle())) {
            getActivity().setTitle(entity.getTitle());
        }
        // rents is rebuilt even when the new list is null, so a null list shows as empty rather
        // than keeping the old rows.
        rents.clear();
        List<String> rows = new ArrayList<>();
        if (entity.getList() != null) {
            rents.addAll(entity.getList());
            for (OrderRentUnpaidEntity rent : rents) {
                rows.add(getString(R.string.rent_unpaid_license_plate_format, rent.getPeriod(), rent.getRentMonth(), rent.getLicensePlate())
                        + "\n" + getString(R.string.rent_unpaid_sum_format, MoneyUtils.formatMoney(rent.getMoney())));
            }
        }
        // Setting a new adapter clears the ListView's checked positions, so the sum computed next
        // starts from no selection.
        mListView.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_multiple_choice, rows));
        updateSum();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.rent_detail_selected_all:
                // Copies the box's new state to every row, then updateSum recomputes the total.
                // updateSum also unticks the box again when there are no rows.
                for (int i = 0; i < rents.size(); i++) {
                    mListView.setItemChecked(i, rentWaitSelectedAll.isChecked());
                }
                updateSum();
                break;
            case R.id.rent_detail_pay_btn:
                pay();
                break;
            default:
                break;
        }
    }

    /**
     * Shows the selected total and ticks select-all only when every row is selected.
     */
    private double updateSum() {
        double total = 0.0;
        int count = 0;
        SparseBooleanArray checked = mListView.getCheckedItemPositions();
        for (int i = 0; i < rents.size(); i++) {
            // Each checked position is matched to rents by index; a null checked array counts as
            // nothing selected.
            if (checked != null && checked.get(i)) {
                // Adds through BigDecimal, so instalments of 0.1 and 0.2 total 0.3 rather than
                // 0.30000000000000004.
                total = AmountUtils.add(total, rents.get(i).getMoney());
                count++;
            }
        }
        rentSum.setText(getString(R.string.rent_unpaid_total_format, MoneyUtils.formatMoney(total)));
        // Example: with 3 rows, 2 checked leaves the box clear and 3 checked ticks it; an empty
        // list never ticks it.
        rentWaitSelectedAll.setChecked(count > 0 && count == rents.size());
        return total;
    }

    private void pay() {
        List<String> ids = new ArrayList<>();
        SparseBooleanArray checked = mListView.getCheckedItemPositions();
        for (int i = 0; i < rents.size(); i++) {
            if (checked != null && checked.get(i)) {
                ids.add(String.valueOf(rents.get(i).getId()));
            }
        }
        // The total is recomputed here rather than read from the label, and the screen is
        // refreshed along the way.
        double total = updateSum();
        // Nothing checked, or checked rows that add up to zero or less, stops here before any
        // request is sent.
        if (ids.isEmpty() || total <= 0) {
            ToastUtils.show("您未选择待还租金！");
            return;
        }
        // The progress dialog stays up until showCommitError or onPayStarted dismisses it.
        showDarkMsg("提交中");
        presenter.payOrders(ids, total);
    }

    @Override
    public void showLoadError() {
        ToastUtils.show(R.string.http_internet_exception_connect);
    }

    @Override
    public void showCommitError(String code, String msg) {
        // Closes the submit dialog; an empty message closes it without a toast.
        dismissAllDialogs();
        if (!TextUtils.isEmpty(msg)) {
            ToastUtils.show(msg);
        }
    }

    @Override
    public void onPayStarted() {
        dismissAllDialogs();
        if (getActivity() != null) {
            // Closes the whole host activity, not only this fragment.
            getActivity().finish();
        }
    }
}
