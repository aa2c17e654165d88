package com.branolia.android.ui.module.deposit.list;

import android.os.Bundle;
import android.support.annotation.z;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.a.a.a.a.c_2;
import com.a.a.a.a.e_2;
import com.branolia.android.R;
import com.branolia.android.ui.base.BaseFragment;
import com.branolia.android.ui.base.Presenter;
import com.branolia.android.ui.module.deposit.detail.DepositDetailActivity;
import com.branolia.android.model.entity.DepositListEntity;
import com.branolia.android.util.DateUtils;
import com.branolia.android.util.MoneyUtils;
import com.branolia.android.widget.LoadMoreFooter;
import com.branolia.android.widget.StateViewFactory;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.util.List;

/**
 * Deposit record list with pull-to-refresh and paged load-more; the presenter drives which state
 * view is shown.
 */
public class DepositListFragment extends BaseFragment
        implements c_2.b_2, DepositListContract.View2 {

    private static final String TAG = DepositListFragment.class.getSimpleName();

    public static DepositListFragment goBack() {
        return new DepositListFragment();
    }

    @BindView(R.id.ptrClassicFrameLayout) PtrClassicFrameLayout mPtrClassicFrameLayout;
    @BindView(R.id.recycler_view) RecyclerView mRecyclerView;

    private DepositListContract.Presenter presenter;
    private c_2<DepositListEntity, e_2> adapter;
    private StateViewFactory pageHelper;

    /**
     * Retry from the error view triggers the pull-to-refresh, which resets the list to the first
     * page.
     */
    private StateViewFactory.RetryListener refreshCallback = new StateViewFactory.RetryListener() {
        @Override
        public void onRetry() {
            mPtrClassicFrameLayout.e();
        }
    };

    @Override
    public Presenter getPresenter() {
        return getBoundPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_deposit_list;
    }

    @Override
    public void b(Bundle savedInstance) {
        super.b(savedInstance);
        // The presenter's constructor also hands itself back through onValue, so presenter is set
        // twice to the same object.
        presenter = new DepositListPresenter(r(), this);
    }

    @Override
    protected void initView(View view, Bundle savedInstance) {
        // State views are placed in the RecyclerView's parent, so the parent must be a ViewGroup.
        pageHelper = new StateViewFactory(r(), (ViewGroup) mRecyclerView.getParent());
        setupRefresh();
        setupRecycler();
        // Attach runs after the adapter exists because it immediately requests page one and
        // results land in the adapter.
        presenter.attach();
    }

    private void setupRecycler() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(r(), LinearLayoutManager.VERTICAL, false));
        mRecyclerView.a(new com.a.a.a.a.d.c_2() {
            @Override
            public void a_(c_2 adapter, View view, int position) {
                // Position comes from the click callback and is read straight from the adapter's
                // data.
                final DepositListEntity entity = (DepositListEntity) (DepositListFragment.this.adapter
                        .g(position));
                DepositDetailActivity.start(DepositListFragment.this.r(), String.valueOf(entity.getId()));
            }
        });
        // Starts with null data; rows arrive through showRefreshData and showMoreData.
        adapter = new c_2<DepositListEntity, e_2>(R.layout.item_deposit_list, null) {

            @Override
            protected void a(e_2 helper, DepositListEntity item) {
                final int payType = item.getPayType();
                int value;
                // Pay type 2 is formatted as expenditure; 1 and any other value fall back to the
                // income format.
                switch (payType) {
                    case 1:
                        value = R.string.deposit_list_income_format;
                        break;
                    case 2:
                        value = R.string.deposit_list_expenditure_format;
                        break;
                    default:
                        value = R.string.deposit_list_income_format;
                        break;
                }
                final String formatPayMoney = DepositListFragment.this.a(value,
                        MoneyUtils.formatMoney(item.getPayMoney()));
                final String fromAccount = DepositListFragment.this.a(R.string.deposit_list_from_account_format,
                        MoneyUtils.formatMoney(item.getFromAccount()));
                helper.a(R.id.item_deposit_record_type, item.getRecordTypeStr())
                        .a(R.id.item_deposit_pay_money, formatPayMoney)
                        .a(R.id.item_deposit_from_account, fromAccount)
                        .a(R.id.item_deposit_add_time, DateUtils.formatDateMinuteDot(item.getAddTime()));
            }
        };
        adapter.g(true);
        adapter.a(new LoadMoreFooter());
        // The loading view is shown until the first page answers.
        adapter.g(pageHelper.getLoadingView());
        mRecyclerView.setAdapter(adapter);
        // This fragment is the load-more listener, so scrolling to the end calls an().
        adapter.a(this);
    }

    private void setupRefresh() {
        mPtrClassicFrameLayout.setPtrHandler(new in.srain.cube.views.ptr.c_2() {
            @Override
            public void a(in.srain.cube.views.ptr.d_2 frame) {
                // Showing the loading view first replaces any empty or error view left from the
                // last request.
                adapter.g(pageHelper.getLoadingView());
                presenter.refresh();
            }
        });
    }

    @Override
    public void an() {
        presenter.loadMore();
    }

    @Override
    public void showRefreshData(List<DepositListEntity> items) {
        // Replaces all rows, unlike showMoreData which appends.
        adapter.a(items);
        mPtrClassicFrameLayout.d();
    }

    @Override
    public void showEmpty() {
        adapter.g(pageHelper.getEmptyView());
        mPtrClassicFrameLayout.d();
    }

    @Override
    public void showMoreData(List<DepositListEntity> items) {
        adapter.b(items);
        adapter.m();
    }

    @Override
    public void showNoMore() {
        adapter.l();
    }

    @Override
    public void showError() {
        mPtrClassicFrameLayout.d();
        adapter.g(pageHelper.getErrorView(refreshCallback));
    }

    @Override
    public void showLoadMoreError() {
        // The load-more footer is updated and the error view is also shown over the list.
        adapter.n();
        adapter.g(pageHelper.getErrorView(refreshCallback));
    }

    @Override
    public void onValue(@z DepositListContract.Presenter value) {
        setPresenter(value);
    }

    public void setPresenter(@z DepositListContract.Presenter presenter) {
        this.presenter = presenter;
    }

    public DepositListContract.Presenter getBoundPresenter() {
        return presenter;
    }

    @Override
    public void j() {
        super.j();
    }
}
