/*
 * Shows the tenant's orders in a pull-to-refresh RecyclerView and acts as the View2 for
 * TenantListPresenter. The presenter is built in onCreate and started in initView, after the
 * refresh handler and adapter exist. Pull-to-refresh, the error view's retry and an EventBus
 * ViewState of 0 all lead to presenter.refresh, while the adapter's load-more callback calls
 * presenter.loadMore. The presenter answers through the show* methods, which swap the adapter's
 * rows and its empty view among the loading, empty and network-error views. Each row offers
 * detail, pay and cancel actions chosen by order status, and cancelling goes through one reused
 * confirmation dialog.
 */
package com.branolia.android.ui.module.ordermanager.tenant.list;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.branolia.android.R;
import com.branolia.android.model.entity.OrderEntity;
import com.branolia.android.model.entity.OrderTenantStatusEntity;
import com.branolia.android.framework.eventbus.EventBusHelper;
import com.branolia.android.framework.eventbus.model.ViewState;
import com.branolia.android.ui.base.BaseFragment;
import com.branolia.android.ui.base.Presenter;
import com.branolia.android.ui.dialog.CommonDialog;
import com.branolia.android.ui.module.ordermanager.tenant.detail.TenantDetailActivity;
import com.branolia.android.ui.module.pay.PayOrderActivity;
import com.branolia.android.util.DateUtils;
import com.branolia.android.util.MoneyUtils;
import com.branolia.android.util.ToastUtils;
import com.branolia.android.widget.AutoDotDialog;
import com.branolia.android.widget.LoadMoreFooter;
import com.branolia.android.widget.StateViewFactory;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class TenantListFragment extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener,
        TenantListContract.View2 {
    private static final String TAG = TenantListFragment.class.getSimpleName();

    @BindColor(R.color.color_bg)
    int mDividerLineBgColor;
    @BindColor(R.color.color_w3)
    int mNormalTxtColor;
    @BindColor(R.color.color_w9)
    int mCancelTxtColor;
    @BindColor(R.color.color_r1)
    int mStatusWaitTxtColor;
    @BindView(R.id.ptrClassicFrameLayout)
    PtrClassicFrameLayout mPtrClassicFrameLayout;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    private BaseQuickAdapter<OrderEntity, BaseViewHolder> adapter;
    private TenantListContract.Presenter presenter;
    /**
     * Supplies the loading, empty and network-error views that go into the adapter's empty slot;
     * it is built over the RecyclerView's parent in initView.
     */
    private StateViewFactory loadMoreHelper;
    private CommonDialog cancelDialog;
    private String pendingCancelOrderId;
    /**
     * Retry action for the network-error view: autoRefresh starts the pull-to-refresh and, through
     * the handler set in setupRefresh, shows the loading view and calls presenter.refresh for page
     * 1.
     */
    private StateViewFactory.RetryListener autoRefreshListener = new StateViewFactory.RetryListener() {
        @Override
        public void onRetry() {
            mPtrClassicFrameLayout.autoRefresh();
        }
    };

    public static TenantListFragment newInstance() {
        return new TenantListFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_order_tenant;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter's constructor also hands itself back through onValue, which assigns this
        // same field again via setPresenter.
        presenter = new TenantListPresenter(getActivity(), this);
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // Created before setupAdapter because the adapter takes its first loading view from this
        // helper.
        loadMoreHelper = new StateViewFactory(getActivity(), (ViewGroup) mRecyclerView.getParent());
        setupRefresh();
        setupAdapter();
        EventBusHelper.getInstance().register(this);
        // Runs last so the adapter and refresh handler already exist when attach starts the first
        // page-1 request.
        presenter.attach();
    }

    private void setupAdapter() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        // Starts with a null list and is filled by showRefreshData and showMoreData; convert binds
        // one order per row.
        adapter = new BaseQuickAdapter<OrderEntity, BaseViewHolder>(R.layout.item_order_tenant_list, null) {
            @Override
            protected void convert(BaseViewHolder helper, final OrderEntity order) {
                int topTitleTxtColor;
                // Title and deposit use mCancelTxtColor only for a cancelled order; every other
                // status keeps mNormalTxtColor.
                if (OrderTenantStatusEntity.STATUS_TENANT_CANCEL == order.getStatus()) {
                    topTitleTxtColor = mCancelTxtColor;
                } else {
                    topTitleTxtColor = mNormalTxtColor;
                }

                int statusTxtColor;
                // The three waiting statuses (wait pay, paying, wait confirm) colour the status
                // text with mStatusWaitTxtColor; any other status uses mCancelTxtColor.
                if (OrderTenantStatusEntity.STATUS_TENANT_WAIT_PAY == order.getStatus()
                        || OrderTenantStatusEntity.STATUS_TENANT_PAY_ING == order.getStatus()
                        || OrderTenantStatusEntity.STATUS_TENANT_WAIT_CONFIRM == order.getStatus()) {
                    statusTxtColor = mStatusWaitTxtColor;
                } else {
                    statusTxtColor = mCancelTxtColor;
                }

                // The pay/cancel layout is visible only for the wait-pay and paying statuses, the
                // same two that handlePay and handleCancel act on.
                boolean showOperate = (OrderTenantStatusEntity.STATUS_TENANT_WAIT_PAY == order.getStatus()
                        || OrderTenantStatusEntity.STATUS_TENANT_PAY_ING == order.getStatus());
                String rentMonthTxt = TenantListFragment.this.getString(R.string.order_tenant_item_rent_month,
                        MoneyUtils.formatMoney(order.getRent()));
                // Integer division drops leftover months: 18 months gives 1, and anything under 12
                // gives 0.
                int rentYears = order.getRentMonth() / 12;
                String operateTxt = TenantListFragment.this.getString(R.string.order_tenant_item_rent_quantity,
                        rentYears, order.getQuantity());

                helper.setVisible(R.id.item_order_tenant_pay_layout, showOperate)
                        .setTextColor(R.id.item_order_tenant_status, statusTxtColor)
                        .setTextColor(R.id.item_order_tenant_title, topTitleTxtColor)
                        .setTextColor(R.id.item_order_tenant_deposit, topTitleTxtColor)
                        .setText(R.id.item_order_tenant_add_time, DateUtils.formatDateTimeDot(order.getAddTime()))
                        .setText(R.id.item_order_tenant_status, OrderTenantStatusEntity.getTenantStatusText(order.getStatus()))
                        .setText(R.id.item_order_tenant_title, order.getTitle())
                        .setText(R.id.item_order_tenant_deposit, MoneyUtils.formatMoney(order.getTotalPayAmount()))
                        .setText(R.id.item_order_tenant_rent_month, rentMonthTxt)
                        .setText(R.id.item_order_tenant_rent_quantity, operateTxt);

                // Listeners are set again on each bind, so a recycled row's buttons act on the
                // order currently bound to it.
                helper.getView(R.id.item_order_tenant_layout).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        TenantDetailActivity.startWithOrder(TenantListFragment.this.getActivity(),
                                order.getOrderNo(), order);
                    }
                });
                ((TextView) helper.getView(R.id.item_order_tenant_cancel_btn)).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The order's numeric id, not its order number, is what cancelOrder sends.
                        handleCancel(order.getStatus(), String.valueOf(order.getId()));
                    }
                });
                ((TextView) helper.getView(R.id.item_order_tenant_pay_btn)).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // An empty payDeadline is passed as 0; otherwise the text must parse as a
                        // long, or Long.parseLong throws.
                        handlePay(order.getStatus(), order.getTotalPayAmount(),
                                order.getOrderNo(), TextUtils.isEmpty(order.getPayDeadline()) ? 0 : Long.parseLong(order.getPayDeadline()));
                    }
                });
            }
        };
        // LoadMoreFooter is the paging footer; reaching it makes the adapter call
        // onLoadMoreRequested.
        adapter.setEnableLoadMore(true);
        adapter.setLoadMoreView(new LoadMoreFooter());
        // The loading view stays until the first refresh result replaces it.
        adapter.setEmptyView(loadMoreHelper.getLoadingView());
        mRecyclerView.setAdapter(adapter);
        adapter.setOnLoadMoreListener(this);
    }

    private void setupRefresh() {
        mPtrClassicFrameLayout.setPtrHandler(new in.srain.cube.views.ptr.PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(in.srain.cube.views.ptr.PtrFrameLayout frame) {
                // Resets the empty slot to the loading view on each refresh, so an earlier empty
                // or error view is not left showing while the request runs.
                adapter.setEmptyView(loadMoreHelper.getLoadingView());
                presenter.refresh();
            }
        });
    }

    private void handlePay(int status, double payAmount, String orderNumber, long payDeadLineTime) {
        // Only the two payable statuses act: paying shows the pay_order_dispose_ing toast,
        // wait-pay opens PayOrderActivity, and any other status does nothing.
        if (OrderTenantStatusEntity.STATUS_TENANT_PAY_ING == status) {
            ToastUtils.show(R.string.pay_order_dispose_ing);
        } else if (OrderTenantStatusEntity.STATUS_TENANT_WAIT_PAY == status) {
            PayOrderActivity.start(getActivity(), payAmount, orderNumber, payDeadLineTime,
                    1, 0);
        }
    }

    private void handleCancel(int status, String orderId) {
        // Same status split as handlePay: paying only shows a toast, and only wait-pay reaches the
        // confirmation dialog.
        if (OrderTenantStatusEntity.STATUS_TENANT_PAY_ING == status) {
            ToastUtils.show(R.string.pay_order_dispose_ing);
        } else if (OrderTenantStatusEntity.STATUS_TENANT_WAIT_PAY == status) {
            // The dialog is reused, so the confirm action reads the order of the latest click
            pendingCancelOrderId = orderId;
            // Built once on first use; later calls only update pendingCancelOrderId and show the
            // same dialog.
            if (null == cancelDialog) {
                cancelDialog = CommonDialog.createWithType(CommonDialog.TYPE_WITH_LEFT_BUTTON)
                        .setTitleRes(R.string.prompt)
                        .setMessageRes(R.string.order_dialog_cancel)
                        .setLeftTextColor(android.support.v4.content.ContextCompat.getColor(getActivity(), R.color.btn_text_r1))
                        .setRightTextRes(R.string.ensure)
                        .setRightClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                presenter.cancelOrder(pendingCancelOrderId);
                                cancelDialog.dismiss();
                            }
                        });
            }
            cancelDialog.show(getFragmentManager());
        }
    }

    @Override
    public void onLoadMoreRequested() {
        presenter.loadMore();
    }

    @Override
    public void showRefreshData(List<OrderEntity> data) {
        // Replaces all rows with the first page and stops the pull-to-refresh indicator.
        adapter.setNewData(data);
        mPtrClassicFrameLayout.refreshComplete();
    }

    @Override
    public void showEmpty() {
        // The refresh returned no orders: the empty view goes into the slot and the indicator
        // stops, but the current rows are not replaced.
        adapter.setEmptyView(loadMoreHelper.getEmptyView());
        mPtrClassicFrameLayout.refreshComplete();
    }

    @Override
    public void showMoreData(List<OrderEntity> data) {
        // Appends the next page and lets the footer accept another load-more.
        adapter.addData(data);
        adapter.loadMoreComplete();
    }

    @Override
    public void showNoMore() {
        // Ends paging, so the footer stops asking for more pages.
        adapter.loadMoreEnd();
    }

    @Override
    public void showError() {
        mPtrClassicFrameLayout.refreshComplete();
        // The error view's retry runs autoRefreshListener, which starts over from page 1.
        adapter.setEmptyView(loadMoreHelper.getNetworkErrorView(autoRefreshListener));
    }

    @Override
    public void showLoadMoreError() {
        // Marks this page's load as failed on the footer; the error view set afterwards only
        // appears when the list has no rows.
        adapter.loadMoreFail();
        adapter.setEmptyView(loadMoreHelper.getNetworkErrorView(autoRefreshListener));
    }

    public void setPresenter(@NonNull TenantListContract.Presenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Returns the same presenter, typed as the base Presenter.
     */
    @Override
    public Presenter getPresenter() {

        return getListPresenter();
    }

    public TenantListContract.Presenter getListPresenter() {
        return presenter;
    }

    @Subscribe
    public void refresh(ViewState state) {
        // Ignored until a presenter exists; only a state of 0 scrolls to the top and triggers the
        // same refresh as a pull.
        if (state != null && presenter != null) {
            if (state.getState() == 0) {
                mRecyclerView.scrollToPosition(0);
                mPtrClassicFrameLayout.autoRefresh();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregisters here to balance the register in initView.
        EventBusHelper.getInstance().unregister(this);
    }

    @Override
    public void showToast(String message) {
        ToastUtils.show(message);
    }

    @Override
    public void onCancelSuccess() {
        // retry dismisses dialogs through dismissAllDialogs, then the list reloads from page 1.
        retry();
        presenter.refresh();
    }

    @Override
    public void onCancelFailed() {
        // Dismisses dialogs without reloading; the presenter has already shown the failure message
        // as a toast.
        retry();
    }

    @Override
    public void onValue(@NonNull TenantListContract.Presenter from) {
        // Receives the presenter from TenantListPresenter's constructor.
        setPresenter((TenantListContract.Presenter) from);
    }

    @Override
    public void release() {
        // Called by the presenter at the start of cancelOrder, before the cancel request is sent.
        showCommonBadge(AutoDotDialog.DisplayMode.MsgDot);
    }

    @Override
    public void retry() {
        // Called from both onCancelSuccess and onCancelFailed once the cancel request finishes.
        dismissAllDialogs();
    }
}
