/*
 * Unpaid-rent screen with two tabs, one per query type. Each tab is backed by a fresh
 * RentUnpaidListFragment in the content frame. A bottom bar holds select-all, the running total
 * and a pay button. The activity only routes bar taps to the current fragment; the fragment calls
 * back into setPayLayoutVisibility, setAllSelected and updateSum to keep the bar in step with its
 * rows. The selected tab position is saved across recreation and restored before the tab listener
 * is attached.
 */
package com.branolia.android.ui.module.rent_wait;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.branolia.android.R;
import com.branolia.android.model.entity.ClickViewEntity;
import com.branolia.android.model.entity.OrderRentUnpaidEntity;
import com.branolia.android.ui.base.BaseActivity;
import com.branolia.android.ui.base.Marker;
import com.branolia.android.ui.module.rent_wait.list.RentUnpaidListFragment;
import com.branolia.android.util.MoneyUtils;

/**
 * Desc: 待还租金，近7天与月结两个列表，底部全选、合计与支付
 */
public class RentUnpaidActivity extends BaseActivity implements Marker {

    private View mPayLayout;
    private CheckBox mSelectedAll;
    private TextView mSum;
    /**
     * The list currently in the content frame. Every bar action is forwarded to it, so it must be
     * set before the bar can be tapped.
     */
    private RentUnpaidListFragment fragment;
    private static final String KEY_SELECTED_TAB = "selected_tab";

    public static void start(Context context) {
        context.startActivity(new Intent(context, RentUnpaidActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_rent_unpaid;
    }

    @Override
    protected int getContainerId() {
        return R.id.content_frame;
    }

    @Override
    protected ClickViewEntity getClickViewEntity() {
        return new ClickViewEntity(this, R.id.rent_detail_selected_all, R.id.rent_detail_pay_btn);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getString(R.string.rent_unpaid_title));
        setToolbarBackground(color_wf);
        setLeftIconResource(R.drawable.titlebar_back_sel);
        mPayLayout = findViewById(R.id.rent_unpaid_pay_layout);
        mSelectedAll = (CheckBox) findViewById(R.id.rent_detail_selected_all);
        mSum = (TextView) findViewById(R.id.rent_detail_sum);

        TabLayout tabLayout = (TabLayout) findViewById(R.id.rent_unpaid_tab);
        // Each tab carries its query type as its tag, which onTabSelected unboxes and passes to
        // showList.
        tabLayout.addTab(tabLayout.newTab().setText(R.string.rent_unpaid_tab_seven_days).setTag(OrderRentUnpaidEntity.QUERY_TYPE_SEVEN_DAYS));
        tabLayout.addTab(tabLayout.newTab().setText(R.string.rent_unpaid_tab_month).setTag(OrderRentUnpaidEntity.QUERY_TYPE_MONTH));
        // The first tab added is selected by default. On recreation the saved position is selected
        // here, before the listener exists, so restoring does not build a second list.
        if (savedInstanceState != null) {
            TabLayout.Tab restoredTab = tabLayout.getTabAt(savedInstanceState.getInt(KEY_SELECTED_TAB, 0));
            // getTabAt returns null for a position out of range, such as -1 saved while no tab was
            // selected.
            if (restoredTab != null) {
                restoredTab.select();
            }
        }
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                showList((Integer) tab.getTag());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        // After recreation the fragment manager has already put back the previous list, so it is
        // only looked up here. Building a new one would replace the restored list and its
        // selection.
        if (savedInstanceState == null) {
            showList(OrderRentUnpaidEntity.QUERY_TYPE_SEVEN_DAYS);
        } else {
            fragment = (RentUnpaidListFragment) getSupportFragmentManager().findFragmentById(R.id.content_frame);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        TabLayout tabLayout = (TabLayout) findViewById(R.id.rent_unpaid_tab);
        outState.putInt(KEY_SELECTED_TAB, tabLayout.getSelectedTabPosition());
    }

    /**
     * Replaces the list without the back stack, so back leaves the screen; the pay bar waits for
     * the new list's rows.
     */
    private void showList(int queryType) {
        fragment = RentUnpaidListFragment.newInstance(queryType);
        getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, fragment).commit();
        // Clears the bar left over from the previous list, so the new list starts hidden,
        // unchecked and showing 0.00.
        setPayLayoutVisibility(View.GONE);
        setAllSelected(false);
        updateSum(0);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.rent_detail_selected_all:
                // The rows report the new total back through updateSum as they are redrawn.
                if (mSelectedAll.isChecked()) {
                    fragment.selectAll();
                } else {
                    fragment.deselectAll();
                }
                break;
            case R.id.rent_detail_pay_btn:
                // The list decides what is submitted; the activity keeps no selection of its own.
                fragment.submitSelected();
                break;
            default:
                break;
        }
    }

    public void setPayLayoutVisibility(int visibility) {
        mPayLayout.setVisibility(visibility);
    }

    public void setAllSelected(boolean allSelected) {
        mSelectedAll.setChecked(allSelected);
    }

    public void updateSum(double sum) {
        // The sum is formatted to two decimals with HALF_UP rounding before it fills the format
        // string, e.g. 1234.5 shows as 1234.50.
        mSum.setText(getString(R.string.rent_unpaid_total_format, MoneyUtils.formatMoney(sum)));
    }
}
