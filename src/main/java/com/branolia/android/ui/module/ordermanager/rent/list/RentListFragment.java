/*
 * Shows the user's rent orders in a pull-to-refresh, load-more list and lets unpaid orders be paid
 * or cancelled. The fragment creates its presenter in onCreate, builds the state views, refresh
 * handler and adapter in initView, and then calls attach, which loads the first page. The
 * presenter answers through the PageListView callbacks: refresh results replace the rows, later
 * pages are appended, and failures swap the adapter's empty view for a retryable network-error
 * view. A ViewState event or a successful cancel reloads the list from the first page.
 */
package com.branolia.android.ui.module.ordermanager.rent.list;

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
import com.branolia.android.framework.eventbus.EventBusHelper;
import com.branolia.android.framework.eventbus.model.ViewState;
import com.branolia.android.model.entity.OrderRentListEntity;
import com.branolia.android.model.entity.OrderRentStatusEntity;
import com.branolia.android.ui.base.BaseFragment;
import com.branolia.android.ui.dialog.CommonDialog;
import com.branolia.android.ui.module.ordermanager.rent.detail.RentDetailActivity;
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

public class RentListFragment extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener, RentListContract.View {

    private static final String TAG = RentListFragment.class.getSimpleName();

    /**
     * Returns a new fragment with no arguments; all state is set up in onCreate and initView.
     */
    public static RentListFragment goBack() {
        return new RentListFragment();
    }

    @BindView(R.id.ptrClassicFrameLayout)
    PtrClassicFrameLayout mPtrClassicFrameLayout;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    @BindColor(R.color.color_bg)
    int mDividerLineBgColor;
    @BindColor(R.color.color_r2)
    int mUnpaidTxtColor; //未支付状态的文字颜色
    @BindColor(R.color.color_w3)
    int mNormalTxtColor; //一般字体颜色
    @BindColor(R.color.color_w9)
    int mCancelTxtColor; //取消状态的字体颜色

    private StateViewFactory loadStateHelper;
    private BaseQuickAdapter<OrderRentListEntity, BaseViewHolder> adapter;
    private RentListContract.Presenter presenter;

    /**
     * Retry from the network-error view starts the pull-to-refresh animation, which runs
     * onRefreshBegin and so reloads from the first page with the loading view shown.
     */
    private StateViewFactory.RetryListener loadCallback = new StateViewFactory.RetryListener() {
        @Override
        public void onRetry() {
            mPtrClassicFrameLayout.autoRefresh();
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_order_rent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter's constructor also calls onValue with itself, so presenter is set here
        // either way; it must exist before initView calls attach.
        presenter = new RentListPresenter(getActivity(), this);
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // The state views are attached to the RecyclerView's parent and must be built before
        // initRecyclerView, which installs the loading view as the adapter's empty view.
        loadStateHelper = new StateViewFactory(getActivity(), (ViewGroup) mRecyclerView.getParent());
        initRefresh();
        initRecyclerView();
        // Registered here and unregistered in onDestroyView, so ViewState events arrive only while
        // the view exists.
        EventBusHelper.getInstance().register(this);
        // attach is called last, after the adapter exists, because it starts the first page
        // request whose result goes into the adapter.
        presenter.attach();
    }

    private void initRecyclerView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        mRecyclerView.addOnItemTouchListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });
        adapter = new BaseQuickAdapter<OrderRentListEntity, BaseViewHolder>(R.layout.item_order_rent_list, null) {
            @Override
            protected void convert(BaseViewHolder helper, final OrderRentListEntity item) {
                // Maps the order status to colors and pay-area visibility: unpaid and paying
                // orders get the unpaid status color, the normal title color and a visible pay
                // area; cancelled orders use the cancel color throughout; completed orders keep
                // the normal title color with a cancel-colored status; any other status is treated
                // like cancelled.
                int statusTxtColor, titleTxtColor;
                boolean isPay;
                int status = item.getStatus();
                if (status == OrderRentStatusEntity.STATUS_RENT_UNPAID || item.getStatus() == OrderRentStatusEntity.STATUS_RENT_PAY_ING) {
                    statusTxtColor = mUnpaidTxtColor;
                    titleTxtColor = mNormalTxtColor;
                    isPay = true;
                } else if (status == OrderRentStatusEntity.STATUS_RENT_CANCEL) {
                    statusTxtColor = mCancelTxtColor;
                    titleTxtColor = mCancelTxtColor;
                    isPay = false;
                } else if (status == OrderRentStatusEntity.STATUS_RENT_COMPLETED) {
                    statusTxtColor = mCancelTxtColor;
                    titleTxtColor = mNormalTxtColor;
                    isPay = false;
                } else {
                    statusTxtColor = mCancelTxtColor;
                    titleTxtColor = mCancelTxtColor;
                    isPay = false;
                }
                helper.setVisible(R.id.item_order_rent_pay_layout, isPay)
                        .setTextColor(R.id.item_order_rent_status, statusTxtColor)
                        .setTextColor(R.id.item_order_rent_title, titleTxtColor)
                        .setTextColor(R.id.item_order_rent_amount, titleTxtColor)
                        .setText(R.id.item_order_rent_add_time, DateUtils.formatDateTimeDot(String.valueOf(item.getAddTime())))
                        .setText(R.id.item_order_rent_status, OrderRentStatusEntity.getRentStatusText(item.getStatus()))
                        .setText(R.id.item_order_rent_title, item.getTitle())
                        .setText(R.id.item_order_rent_amount, MoneyUtils.formatMoney(item.getTotalPayAmount()));
                // Listeners are set on every bind, replacing those of the recycled row, so each
                // click acts on the item currently shown.
                helper.getView(R.id.item_order_rent_layout).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        RentDetailActivity.start(RentListFragment.this.getActivity(), item);
                    }
                });
                ((TextView) helper.getView(R.id.item_order_rent_cancel_btn)).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The cancel request is keyed by the item's numeric id turned into a
                        // string, not by its rent order number.
                        showCancelDialog(item.getStatus(), String.valueOf(item.getId()));
                    }
                });
                ((TextView) helper.getView(R.id.item_order_rent_pay_btn)).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // An empty pay deadline is passed as 0; a value that is not numeric throws.
                        navigatePay(item.getStatus(), item.getTotalPayAmount(), item.getRentOrderNo(), TextUtils.isEmpty(item.getPayDeadline()) ? 0 : Long.parseLong(item.getPayDeadline()), 2);

                    }
                });
            }
        };
        adapter.setEnableLoadMore(true);
        adapter.setLoadMoreView(new LoadMoreFooter());
        adapter.setEmptyView(loadStateHelper.getLoadingView());
        mRecyclerView.setAdapter(adapter);
        adapter.setOnLoadMoreListener(this);
    }

    /** 跳转支付 */
    private void navigatePay(int status, double totalPayAmount, String orderNo, long payDeadline, int orderType) {
        // An order still being paid only shows a notice; an unpaid order opens the payment screen;
        // any other status does nothing.
        if (status == OrderRentStatusEntity.STATUS_RENT_PAY_ING) {
            ToastUtils.show(R.string.pay_order_dispose_ing);
        } else if (status == OrderRentStatusEntity.STATUS_RENT_UNPAID) {
            PayOrderActivity.start(getActivity(), totalPayAmount, orderNo, payDeadline, orderType, 0);
        }
    }

    private CommonDialog cancelDialog;
    private String pendingCancelOrderNo;

    private void showCancelDialog(int status, final String rentOrderNo) {
        // Same rule as for paying: a paying order cannot be cancelled, and statuses other than
        // unpaid are ignored.
        if (status == OrderRentStatusEntity.STATUS_RENT_PAY_ING) {
            ToastUtils.show(R.string.pay_order_dispose_ing);
        } else if (status == OrderRentStatusEntity.STATUS_RENT_UNPAID) {
            // The dialog is created once and reused; its confirm listener reads the order of the
            // latest click.
            pendingCancelOrderNo = rentOrderNo;
            if (cancelDialog == null) {
                cancelDialog = CommonDialog.createWithType(CommonDialog.TYPE_WITH_LEFT_BUTTON)
                        .setTitleRes(R.string.prompt)
                        .setMessageRes(R.string.order_dialog_cancel)
                        .setLeftTextColor(android.support.v4.content.ContextCompat.getColor(getActivity(), R.color.btn_text_r1))
                        .setRightTextRes(R.string.ensure)
                        .setRightClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                presenter.cancelOrder(pendingCancelOrderNo);
                                // The dialog closes right after the request starts; the list is
                                // reloaded only when the presenter reports success.
                                cancelDialog.dismiss();
                            }
                        });
            }
            cancelDialog.show(getFragmentManager());
        }
    }

    private void initRefresh() {
        mPtrClassicFrameLayout.setPtrHandler(new in.srain.cube.views.ptr.PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(in.srain.cube.views.ptr.PtrFrameLayout frame) {
                // Installs the loading view first, so an empty list shows loading rather than a
                // stale empty or error view while the first page is fetched.
                adapter.setEmptyView(loadStateHelper.getLoadingView());
                presenter.refresh();
            }
        });
    }

    @Override
    public void onLoadMoreRequested() {
        // Called by the adapter when its footer scrolls into view; the presenter advances the
        // page.
        presenter.loadMore();
    }

    @Override
    public void showRefreshData(List<OrderRentListEntity> list) {
        // Replaces all rows with the first page and stops the pull-to-refresh header.
        adapter.setNewData(list);
        mPtrClassicFrameLayout.refreshComplete();
    }

    @Override
    public void showEmpty() {
        // The adapter shows its empty view only while it holds no rows.
        adapter.setEmptyView(loadStateHelper.getEmptyView());
        mPtrClassicFrameLayout.refreshComplete();
    }

    @Override
    public void showMoreData(List<OrderRentListEntity> list) {
        adapter.addData(list);
        // loadMoreComplete resets the footer so the next scroll to the bottom can request another
        // page.
        adapter.loadMoreComplete();
    }

    @Override
    public void showNoMore() {
        // loadMoreEnd shows the end footer and stops further load-more requests.
        adapter.loadMoreEnd();
    }

    @Override
    public void showError() {
        mPtrClassicFrameLayout.refreshComplete();
        // Stops the refresh header and shows a network-error view whose retry reloads from the
        // first page.
        adapter.setEmptyView(loadStateHelper.getNetworkErrorView(loadCallback));
    }

    @Override
    public void showLoadMoreError() {
        adapter.loadMoreFail();
        // The footer shows a failed state; the error view set as empty view is visible only if the
        // list has no rows.
        adapter.setEmptyView(loadStateHelper.getNetworkErrorView(loadCallback));
    }

    @Override
    public void onValue(@NonNull RentListContract.Presenter presenter) {
        // Receives the presenter from RentListPresenter's constructor.
        setPresenter(presenter);
    }

    public void setPresenter(@NonNull RentListContract.Presenter presenter) {
        this.presenter = presenter;
    }

    public RentListContract.Presenter getPresenter() {
        return presenter;
    }

    @Subscribe
    public void refresh(ViewState viewState) {
        // Events that arrive before a presenter exists are ignored.
        if (viewState == null || presenter == null) {
            return;
        }
        // Only state 1 reloads: the list scrolls to the top and the auto refresh runs
        // onRefreshBegin, as a pull would.
        if (viewState.getState() == 1) {
            mRecyclerView.scrollToPosition(0);
            mPtrClassicFrameLayout.autoRefresh();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        //取消EventBus依赖
        EventBusHelper.getInstance().unregister(this);
    }

    @Override
    public void showToast(String msg) {
        ToastUtils.show(msg);
    }

    @Override
    public void onCancelSuccess() {
        // Closes any dialogs opened for the cancel, then reloads from the first page so the list
        // reflects the cancellation.
        retry();
        presenter.refresh();
    }

    @Override
    public void onCancelFailed() {
        // On failure only the dialogs are closed; the list is not reloaded.
        retry();
    }

    @Override
    public void release() {
        // Called by the presenter just before the cancel request is sent.
        showCommonBadge(AutoDotDialog.DisplayMode.MsgDot);
    }

    @Override
    public void retry() {
        // Used after a cancel finishes, whether or not it succeeded, to close open dialogs.
        dismissAllDialogs();
    }
}
