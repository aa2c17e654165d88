/*
 * Shows unpaid rent rows for one query type with pull-to-refresh and load-more, and lets the user
 * tick rows and pay for them. onCreate builds the presenter and initView starts it. Results come
 * back through showRefreshData, showMoreData, showEmpty and the error callbacks. Selection is
 * stored on each row entity, where the check box listener, selectAll, deselectAll, isAllSelected,
 * submitSelected and the host's sum all read and write it. Several methods cast getActivity() to
 * RentUnpaidActivity, so the fragment must be hosted by one.
 */
package com.branolia.android.ui.module.rent_wait.list;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import butterknife.BindColor;
import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.branolia.android.R;
import com.branolia.android.model.entity.CommitQueryResultEntity;
import com.branolia.android.model.entity.OrderRentUnpaidEntity;
import com.branolia.android.ui.base.BaseFragment;
import com.branolia.android.ui.base.Presenter;
import com.branolia.android.ui.dialog.RentOrderPromptDialog;
import com.branolia.android.ui.module.pay.PayOrderActivity;
import com.branolia.android.ui.module.rent_wait.RentUnpaidActivity;
import com.branolia.android.ui.module.rent_wait.detail.RentDetailActivity;
import com.branolia.android.util.AmountUtils;
import com.branolia.android.util.MoneyUtils;
import com.branolia.android.util.ToastUtils;
import com.branolia.android.widget.AutoDotDialog;
import com.branolia.android.widget.ListDividerDecoration;
import com.branolia.android.widget.LoadMoreFooter;
import com.branolia.android.widget.StateViewFactory;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.List;

/**
 * Description :待还租金列表
 */

public class RentUnpaidListFragment extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener, RentUnpaidContract.RentUnpaidView {
    private static final String TAG = RentUnpaidListFragment.class.getSimpleName();
    /**
     * Bundle key shared by the creation arguments and the saved instance state.
     */
    private static final String QUERY_TYPE_KEY = "queryType";
    @BindView(R.id.ptrClassicFrameLayout)
    PtrClassicFrameLayout mPtrClassicFrameLayout;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindColor(R.color.color_bg)
    int mDividerLineBgColor;


    private BaseQuickAdapter<OrderRentUnpaidEntity, BaseViewHolder> adapter;
    private StateViewFactory statusHelper;
    private RentUnpaidContract.RentUnpaidPresenter presenter;

    /**
     * Default used only when neither saved state nor arguments supply a value. onCreate passes it
     * to the presenter.
     */
    private int queryType = OrderRentUnpaidEntity.QUERY_TYPE_SEVEN_DAYS;

    /**
     * Retry from the error view runs the pull-to-refresh path: autoRefresh fires onRefreshBegin,
     * which shows the loading view and calls presenter.refresh().
     */
    private StateViewFactory.RetryListener retryListener = new StateViewFactory.RetryListener() {
        @Override
        public void onRetry() {
            mPtrClassicFrameLayout.autoRefresh();
        }
    };

    @Override
    public void onValue(@NonNull RentUnpaidContract.RentUnpaidPresenter val) {
        // Called from the presenter's constructor through onValue, so the presenter field is set
        // during that constructor as well as by the assignment in onCreate.
        this.setPresenter((RentUnpaidContract.RentUnpaidPresenter) val);
    }

    @Override
    public Presenter getPresenter() {
        return goBack();
    }

    @Override
    public void release() {
        // The presenter calls this just before creating an order, so the dot dialog stays up while
        // the commit runs.
        showCommonBadge(AutoDotDialog.DisplayMode.MsgDot);
    }

    @Override
    public void retry() {
        // Dismisses what release() put up. Both commit outcomes call this first.
        dismissAllDialogs();
    }


    @Override
    public void showToast(String message) {
        ToastUtils.show(message);
    }

    @Override
    public void onCommitSuccess(CommitQueryResultEntity commitQueryResultEntity) {
        // Dismiss, open the payment page, then finish the host. Finishing last keeps getActivity()
        // usable for openPayPage.
        retry();
        openPayPage(commitQueryResultEntity);
        getActivity().finish();
    }

    @Override
    public void onCommitError() {
        retry();
        // The rows may already be in a rent order that waits for payment: point to the order manager.
        new RentOrderPromptDialog(getActivity()).show();
    }

    /**
     * Passes the value on to the host's pay layout. The cast throws if the host is not a
     * RentUnpaidActivity.
     */
    @Override
    public void updateTab(int queryType) {
        ((RentUnpaidActivity) getActivity()).setPayLayoutVisibility(queryType);
    }

    /**
     * The type goes into the arguments so that onCreate can read it back, including after
     * recreation.
     */
    public static RentUnpaidListFragment newInstance(int type) {
        RentUnpaidListFragment fragment = new RentUnpaidListFragment();
        Bundle args = new Bundle();
        args.putInt(QUERY_TYPE_KEY, type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_order_rent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Arguments are read after saved state and override it. With saved 2 and arguments 1, the
        // fragment uses 1, so saved state only counts when there are no arguments.
        if (savedInstanceState != null) {
            queryType = savedInstanceState.getInt(QUERY_TYPE_KEY);
        }

        Bundle arg = this.getArguments();
        if (arg != null) {
            queryType = arg.getInt(QUERY_TYPE_KEY);
        }

        // The presenter exists from here on but loads nothing until attach() in initView, once the
        // views are bound.
        this.presenter = new RentUnpaidPresenterImpl(this.getActivity(), this, queryType);
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // Built on the recycler view's parent before initRecyclerView, because that method asks it
        // for the loading view.
        statusHelper = new StateViewFactory(getActivity(), (ViewGroup) mRecyclerView.getParent());
        initRefreshLayout();
        initRecyclerView();

        // Started last, so the adapter and refresh handler already exist when attach triggers the
        // first refresh.
        presenter.attach();
    }

    private void initRecyclerView() {
        ListDividerDecoration itemDecoration = new ListDividerDecoration(1);
        itemDecoration.setSize(2);
        itemDecoration.setColor(mDividerLineBgColor);
        mRecyclerView.addItemDecoration(itemDecoration);
        // Orientation 1 is vertical, not reversed.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), 1, false));
        adapter = new BaseQuickAdapter<OrderRentUnpaidEntity, BaseViewHolder>(R.layout.item_rent_unpaid_list, null) {
            @Override
            protected void convert(BaseViewHolder helper, final OrderRentUnpaidEntity entity) {
                String sumText = getString(R.string.rent_unpaid_sum_format, MoneyUtils.formatMoney(entity.getMoney()));
                // The day count picks the text. 5 gives the remaining format with 5, -3 gives the
                // expired format with 3 through Math.abs, and 0 gives the today format.
                int days = entity.getDaysRemain();
                int daysResId;
                if (days > 0) {
                    daysResId = R.string.rent_unpaid_remain_days_format;
                } else if (days < 0) {
                    daysResId = R.string.rent_unpaid_expired_days_format;
                } else {
                    daysResId = R.string.rent_unpaid_today_format;
                }


                String title = getString(R.string.rent_unpaid_license_plate_format, entity.getPeriod(), entity.getRentMonth(), entity.getLicensePlate());
                final BaseViewHolder finalHelper = helper;
                // The listener is attached before setChecked. When a recycled row changes state
                // during binding, the listener also runs, writing that row's own value back and
                // recomputing the sum.
                helper
                        .setOnCheckedChangeListener(R.id.item_rent_wait_selected, new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                // Selection lives on the entity, so it survives rebinding and is
                                // read by selectAll, isAllSelected and submitSelected totals.
                                entity.setIsSelected(isChecked);
                                if (isChecked) {
                                    // The host's select-all box is ticked only when this tick
                                    // completes the list. Any untick clears it.
                                    if (isAllSelected()) {
                                        ((RentUnpaidActivity) getActivity()).setAllSelected(true);
                                    } else {
                                        ((RentUnpaidActivity) getActivity()).setAllSelected(false);
                                    }
                                } else {
                                    ((RentUnpaidActivity) getActivity()).setAllSelected(false);
                                }
                                updateTotalAmount();
                            }
                        })
                        .setChecked(R.id.item_rent_wait_selected, entity.isSelected())
                        .setText(R.id.item_rent_wait_account, Html.fromHtml(sumText))
                        .setText(R.id.item_rent_wait_title, title)
                        .setText(R.id.item_rent_wait_remain_days, getString(daysResId, Math.abs(days)))
                ;
                // Tapping the wider selection area flips the box through the holder, which fires
                // the listener above just like a direct tap.
                helper.getView(R.id.item_rent_wait_selected_layout).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        final CheckBox selectedView = (CheckBox) finalHelper.getView(R.id.item_rent_wait_selected);
                        finalHelper.setChecked(R.id.item_rent_wait_selected, !selectedView.isChecked());
                    }
                });
                helper.getView(R.id.item_rent_wait).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The detail screen is keyed by orderCarId, not by the id that
                        // submitSelected sends for payment.
                        RentDetailActivity.start(getActivity(), entity.getOrderCarId());
                    }
                });
            }
        };
        adapter.setEnableLoadMore(true);
        adapter.setLoadMoreView(new LoadMoreFooter());
        // The loading view shows until the first page or an error replaces it.
        adapter.setEmptyView(statusHelper.getLoadingView());
        mRecyclerView.setAdapter(adapter);
        adapter.setOnLoadMoreListener(this);
    }

    private void initRefreshLayout() {
        mPtrClassicFrameLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // The loading view is restored first, so a previous empty or error view does not
                // stay visible during the refresh.
                adapter.setEmptyView(statusHelper.getLoadingView());
                presenter.refresh();
            }
        });
    }

    @Override
    public void onLoadMoreRequested() {
        presenter.loadMore();
    }

    @Override
    public void showRefreshData(List<OrderRentUnpaidEntity> entities) {
        // A refresh replaces the rows, and with them their selection flags, then ends the pull
        // animation.
        adapter.setNewData(entities);
        mPtrClassicFrameLayout.refreshComplete();
    }

    @Override
    public void showEmpty() {
        adapter.setEmptyView(statusHelper.getEmptyView());
        mPtrClassicFrameLayout.refreshComplete();
    }

    @Override
    public void showMoreData(List<OrderRentUnpaidEntity> entities) {
        // Appended rows leave the flags on the existing rows untouched.
        adapter.addData(entities);
        adapter.loadMoreComplete();
    }

    @Override
    public void showNoMore() {
        adapter.loadMoreEnd();
    }

    @Override
    public void showError() {
        mPtrClassicFrameLayout.refreshComplete();
        adapter.setEmptyView(statusHelper.getNetworkErrorView(retryListener));
    }

    @Override
    public void showLoadMoreError() {
        // Besides failing the footer, this also sets the network-error view as the adapter's empty
        // view.
        adapter.loadMoreFail();
        adapter.setEmptyView(statusHelper.getNetworkErrorView(retryListener));
    }

    public void setPresenter(@NonNull RentUnpaidContract.RentUnpaidPresenter presenter) {
        this.presenter = presenter;
    }

    public RentUnpaidContract.RentUnpaidPresenter goBack() {
        return presenter;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Clears every row's flag and rebinds. Rows whose box changes state run the check listener,
     * which updates the host's select-all box and sum.
     */
    public void deselectAll() {
        List<OrderRentUnpaidEntity> list = adapter.getData();
        if (list != null && list.size() != 0) {
            for (OrderRentUnpaidEntity entity : list) {
                entity.setIsSelected(false);
            }
            adapter.notifyDataSetChanged();
        }
    }

    public void selectAll() {
        List<OrderRentUnpaidEntity> list = adapter.getData();
        if (list != null && list.size() != 0) {
            for (OrderRentUnpaidEntity entity : list) {
                entity.setIsSelected(true);
            }
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Collects ticked rows into a comma-joined id string and a total. For example, ids 11 and 12
     * with 100.5 and 200 give "11,12" and 300.5. It shows a toast instead when nothing is ticked
     * or there are no rows.
     */
    public void submitSelected() {
        List<OrderRentUnpaidEntity> list = adapter.getData();
        if (list != null && list.size() != 0) {
            final StringBuilder orderIdList = new StringBuilder();
            boolean hasSelected = false;
            double total = 0.0;
            for (OrderRentUnpaidEntity entity : list) {
                if (entity.isSelected()) {
                    orderIdList.append(entity.getId() + ",");
                    total = AmountUtils.add(total,entity.getMoney());
                    hasSelected = true;
                }
            }
            if (!hasSelected) {
                ToastUtils.show("您未选择待还租金！");
            } else {
                String orderId = orderIdList.toString();
                // hasSelected means at least one "id," was appended, so removing the last
                // character always removes a comma.
                orderId = orderId.substring(0, orderId.length() - 1);
                presenter.commitPayment(total, orderId);
            }
        } else {
            ToastUtils.show("暂无数据");
        }
    }

    /**
     * An empty list counts as not all selected, so the host's select-all box is never ticked when
     * there are no rows.
     */
    public boolean isAllSelected() {
        List<OrderRentUnpaidEntity> list = adapter.getData();
        if (list != null && list.size() != 0) {
            for (OrderRentUnpaidEntity entity : list) {
                if (!entity.isSelected()) {
                    return false;
                }
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * Adds up only the ticked rows with AmountUtils.add and pushes the result to the host, or 0.00
     * when there are no rows.
     */
    private void updateTotalAmount() {
        final List<OrderRentUnpaidEntity> list = adapter.getData();
        if (list != null && list.size() != 0) {
            double total = 0.0;
            for (OrderRentUnpaidEntity entity : list) {
                total = entity.isSelected() ? AmountUtils.add(total,entity.getMoney()) : total;
            }
            ((RentUnpaidActivity) getActivity()).updateSum(total);
        } else {
            ((RentUnpaidActivity) getActivity()).updateSum(0.00);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved under the same key the arguments use. onCreate prefers the arguments when both
        // exist.
        outState.putInt(QUERY_TYPE_KEY, queryType);
    }

    private void openPayPage(CommitQueryResultEntity entity) {
        // A null result opens nothing, although onCommitSuccess still finishes the host.
        if (entity != null) {
            PayOrderActivity.start(getActivity(), entity.getTotalPayAmount(), entity.getOrderNo(),
                    entity.getPayDeadline(), 2, 2);
        }
    }
}
