/*
 * Shows the user's deposit records as a pull-to-refresh, paged list. onCreate creates the
 * presenter, whose constructor hands itself back through onValue. initView then builds the
 * state-view helper, the refresh handler and the adapter before attach() asks for the first page.
 * Pull, retry and scroll-to-end events go to the presenter's refresh() or loadMore(). The
 * presenter answers through the show* callbacks, which swap the adapter's data, its empty view
 * (loading, empty or network error) and the refresh or load-more indicator.
 */
package com.branolia.android.ui.module.deposit.list;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.branolia.android.R;
import com.branolia.android.ui.base.BaseFragment;
import com.branolia.android.ui.base.Presenter;
import com.branolia.android.ui.module.deposit.detail.DepositDetailActivity;
import com.branolia.android.model.entity.DepositListEntity;
import com.branolia.android.model.entity.DepositStatusEntity;
import com.branolia.android.util.DateUtils;
import com.branolia.android.util.MoneyUtils;
import com.branolia.android.widget.LoadMoreFooter;
import com.branolia.android.widget.StateViewFactory;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.util.List;

public class DepositListFragment extends BaseFragment
        implements BaseQuickAdapter.RequestLoadMoreListener, DepositListContract.View2 {

    private static final String TAG = DepositListFragment.class.getSimpleName();

    public static DepositListFragment goBack() {
        return new DepositListFragment();
    }

    @BindView(R.id.ptrClassicFrameLayout) PtrClassicFrameLayout mPtrClassicFrameLayout;
    @BindView(R.id.recycler_view) RecyclerView mRecyclerView;

    private DepositListContract.Presenter presenter;
    private BaseQuickAdapter<DepositListEntity, BaseViewHolder> adapter;
    private StateViewFactory pageHelper;

    /**
     * Retry on the error view starts a pull refresh from code, so it takes the same path as a
     * manual pull: loading view, then presenter.refresh().
     */
    private StateViewFactory.RetryListener refreshCallback = new StateViewFactory.RetryListener() {
        @Override
        public void onRetry() {
            mPtrClassicFrameLayout.autoRefresh();
        }
    };

    /**
     * Returns the same presenter as getBoundPresenter(), typed as the base Presenter.
     */
    @Override
    public Presenter getPresenter() {
        return getBoundPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_deposit_list;
    }

    @Override
    public void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        // The presenter's constructor calls onValue(this), which stores this same instance in
        // presenter again.
        presenter = new DepositListPresenter(getActivity(), this);
    }

    @Override
    protected void initView(View view, Bundle savedInstance) {
        // The state views are attached to the RecyclerView's parent. This must run before
        // setupRecycler(), which asks pageHelper for the loading view.
        pageHelper = new StateViewFactory(getActivity(), (ViewGroup) mRecyclerView.getParent());
        setupRefresh();
        setupRecycler();
        // attach() comes last because it triggers refresh(), whose results are delivered into the
        // adapter built just above.
        presenter.attach();
    }

    private void setupRecycler() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        mRecyclerView.addOnItemTouchListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Reads from the fragment's adapter field rather than the callback's adapter
                // parameter. The entity id is passed to the detail screen as a String.
                final DepositListEntity entity = (DepositListEntity) (DepositListFragment.this.adapter
                        .getItem(position));
                DepositDetailActivity.start(DepositListFragment.this.getActivity(), String.valueOf(entity.getId()));
            }
        });
        // Created with null data, so the loading view set below is what shows until the first page
        // arrives.
        adapter = new BaseQuickAdapter<DepositListEntity, BaseViewHolder>(R.layout.item_deposit_list, null) {

            @Override
            protected void convert(BaseViewHolder helper, DepositListEntity item) {
                final int payType = item.getPayType();
                int value;
                // Chooses the amount format by pay type. A disbursement uses the expenditure
                // format, while income and any unknown pay type fall back to the income format.
                switch (payType) {
                    case DepositStatusEntity.PAY_TYPE_INCOME_VALUE:
                        value = R.string.deposit_list_income_format;
                        break;
                    case DepositStatusEntity.PAY_TYPE_DISBURSE_VALUE:
                        value = R.string.deposit_list_expenditure_format;
                        break;
                    default:
                        value = R.string.deposit_list_income_format;
                        break;
                }
                final String formatPayMoney = DepositListFragment.this.getString(value,
                        MoneyUtils.formatMoney(item.getPayMoney()));
                final String fromAccount = DepositListFragment.this.getString(R.string.deposit_list_from_account_format,
                        MoneyUtils.formatMoney(item.getFromAccount()));
                helper.setText(R.id.item_deposit_record_type, item.getRecordTypeStr())
                        .setText(R.id.item_deposit_pay_money, formatPayMoney)
                        .setText(R.id.item_deposit_from_account, fromAccount)
                        .setText(R.id.item_deposit_add_time, DateUtils.formatDateMinuteDot(item.getAddTime()));
            }
        };
        // Load more is enabled before the adapter is attached. The listener registered last routes
        // scroll-to-end requests to onLoadMoreRequested().
        adapter.setEnableLoadMore(true);
        adapter.setLoadMoreView(new LoadMoreFooter());
        adapter.setEmptyView(pageHelper.getLoadingView());
        mRecyclerView.setAdapter(adapter);
        adapter.setOnLoadMoreListener(this);
    }

    private void setupRefresh() {
        mPtrClassicFrameLayout.setPtrHandler(new in.srain.cube.views.ptr.PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(in.srain.cube.views.ptr.PtrFrameLayout frame) {
                // Resets the empty view to the loading view on every pull, so an earlier empty or
                // error view is replaced while the request runs.
                adapter.setEmptyView(pageHelper.getLoadingView());
                presenter.refresh();
            }
        });
    }

    @Override
    public void onLoadMoreRequested() {
        presenter.loadMore();
    }

    @Override
    public void showRefreshData(List<DepositListEntity> items) {
        // setNewData replaces any pages loaded earlier, and refreshComplete closes the pull
        // header.
        adapter.setNewData(items);
        mPtrClassicFrameLayout.refreshComplete();
    }

    @Override
    public void showEmpty() {
        // The adapter shows its empty view only while it holds no items.
        adapter.setEmptyView(pageHelper.getEmptyView());
        mPtrClassicFrameLayout.refreshComplete();
    }

    @Override
    public void showMoreData(List<DepositListEntity> items) {
        // Appends the next page and resets the footer so a further page can be requested.
        adapter.addData(items);
        adapter.loadMoreComplete();
    }

    @Override
    public void showNoMore() {
        adapter.loadMoreEnd();
    }

    @Override
    public void showError() {
        mPtrClassicFrameLayout.refreshComplete();
        // A network-error view with a retry action replaces the empty view. Pressing retry runs
        // refreshCallback.
        adapter.setEmptyView(pageHelper.getNetworkErrorView(refreshCallback));
    }

    @Override
    public void showLoadMoreError() {
        // loadMoreFail puts the footer into its failed state and leaves the pages already loaded
        // in place.
        adapter.loadMoreFail();
        adapter.setEmptyView(pageHelper.getNetworkErrorView(refreshCallback));
    }

    @Override
    public void onValue(@NonNull DepositListContract.Presenter value) {
        // Called from the presenter's constructor. Stores the presenter that refresh and load-more
        // requests are sent to.
        setPresenter(value);
    }

    public void setPresenter(@NonNull DepositListContract.Presenter presenter) {
        this.presenter = presenter;
    }

    public DepositListContract.Presenter getBoundPresenter() {
        return presenter;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
