/*
 * Shows the detail screen for one tenant order and lets the user pay for it, cancel it, open its
 * contract or configuration page, and list its related license plates. newInstance packs an order
 * number, a list-row OrderEntity and an origin flag into the arguments. initView draws a first
 * version of the screen from that OrderEntity. onActivityCreated then creates the presenter and
 * asks it to load the detail by order number, and showDetail redraws the screen from the result
 * and keeps it in orderDetail. While the order waits for payment, a countdown to its pay deadline
 * rewrites the tip text and cancels the order when it reaches zero.
 */
package com.branolia.android.ui.module.ordermanager.tenant.detail;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindString;
import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.branolia.android.BbzcApplication;
import com.branolia.android.R;
import com.branolia.android.config.AppPrefs;
import com.branolia.android.framework.eventbus.EventBusHelper;
import com.branolia.android.framework.eventbus.model.ViewState;
import com.branolia.android.h5.ui.NormalWebViewActivity;
import com.branolia.android.h5.url.ProductExtUrls;
import com.branolia.android.h5.url.WebUrls;
import com.branolia.android.model.entity.ClickViewEntity;
import com.branolia.android.model.entity.OrderDetailEntity;
import com.branolia.android.model.entity.OrderEntity;
import com.branolia.android.model.entity.OrderTenantStatusEntity;
import com.branolia.android.ui.base.BaseFragment;
import com.branolia.android.ui.base.Presenter;
import com.branolia.android.ui.dialog.CommonDialog;
import com.branolia.android.ui.module.ordermanager.OrderManagerActivity;
import com.branolia.android.ui.module.pay.PayOrderActivity;
import com.branolia.android.util.AmountUtils;
import com.branolia.android.util.Countdown;
import com.branolia.android.util.DateUtils;
import com.branolia.android.util.HttpLogger;
import com.branolia.android.util.MoneyUtils;
import com.branolia.android.util.RxUtils;
import com.branolia.android.util.ToastUtils;
import com.branolia.android.widget.AutoDotDialog;

import java.util.List;

import rx.Subscription;

public class TenantDetailFragment extends BaseFragment implements TenantDetailContract.View2 {

    /**
     * Bundle keys shared by the arguments built in newInstance and the state written in
     * onSaveInstanceState, so initView can read either source with the same keys.
     */
    public static final String orderNoKey = "order_no";
    public static final String orderEntityKey = "order_entity";
    public static final String isFromOrderKey = "is_from_order";

    /**
     * Number of columns in the license-plate grid; with 7 plates the grid shows three rows of 3, 3
     * and 1.
     */
    private static final int SPAN_COUNT = 3;

    /**
     * Log tag used when the loaded detail has no pay deadline.
     */
    private static final String TAG = TenantDetailFragment.class.getSimpleName();

    /**
     * Created the first time showCancelDialog runs and reused after that, so its click listener is
     * set up only once.
     */
    private CommonDialog mCancelDialog;

    @BindView(R.id.order_tenant_detail_status)
    TextView mOrderTenantDetailStatus;
    @BindView(R.id.order_tenant_detail_tips)
    TextView mOrderTenantDetailTips;
    @BindView(R.id.order_tenant_detail_title)
    TextView mOrderTenantDetailTitle;
    @BindView(R.id.order_tenant_detail_price)
    TextView mOrderTenantDetailPrice;
    @BindView(R.id.order_tenant_rent_month)
    TextView mOrderTenantDetailRentMonth;
    @BindView(R.id.order_tenant_rent_type)
    TextView mOrderTenantDetailRentType;
    @BindView(R.id.order_tenant_detail_deposit)
    TextView mOrderTenantDetailDeposit;
    @BindView(R.id.order_tenant_detail_quantity)
    TextView mOrderTenantDetailQuantity;
    @BindView(R.id.order_tenant_detail_actual_deposit_title)
    TextView mOrderTenantDetailActualDepositTitle;
    @BindView(R.id.order_tenant_detail_actual_deposit)
    TextView mOrderTenantDetailActualDeposit;
    @BindView(R.id.order_tenant_detail_actual_deposit_layout)
    LinearLayout mOrderTenantDetailActualDepositLayout;
    @BindView(R.id.order_tenant_detail_amount)
    TextView mOrderTenantDetailAmount;
    @BindView(R.id.order_tenant_detail_pay_layout)
    LinearLayout mOrderTenantDetailPayLayout;
    @BindView(R.id.order_tenant_detail_cancel_btn)
    TextView mOrderTenantDetailCancelBtn;
    @BindView(R.id.order_tenant_detail_pay_btn)
    TextView mOrderTenantDetailPayBtn;
    @BindView(R.id.order_tenant_detail_car_config_layout)
    LinearLayout mOrderTenantDetailCarConfigLayout;
    @BindView(R.id.order_tenant_detail_car_info_layout)
    LinearLayout mOrderTenantDetailCarInfoLayout;
    @BindView(R.id.order_tenant_detail_contract_no)
    TextView mOrderTenantDetailContractNo;
    @BindView(R.id.order_tenant_detail_related_layout)
    LinearLayout mOrderTenantDetailRelatedLayout;
    @BindView(R.id.order_tenant_detail_recycler_view)
    RecyclerView mOrderTenantDetailRecyclerView;
    @BindView(R.id.order_tenant_detail_contract_no_layout)
    LinearLayout mOrderTenantDetailContractNoLayout;
    @BindView(R.id.order_tenant_detail_related)
    TextView mOrderTenantDetailRelated;
    @BindView(R.id.order_tenant_detail_related_arrow)
    ImageView mOrderTenantDetailRelatedArrow;
    @BindView(R.id.order_tenant_detail_order_no)
    TextView mOrderTenantDetailOrderNo;
    @BindView(R.id.order_tenant_detail_username)
    TextView mOrderTenantDetailUserName;
    @BindView(R.id.order_tenant_detail_phone)
    TextView mOrderTenantDetailPhone;
    @BindView(R.id.order_tenant_detail_card_id)
    TextView mOrderTenantDetailCardId;
    @BindView(R.id.order_tenant_detail_payno)
    TextView mOrderTenantDetailPayno;
    @BindView(R.id.order_tenant_detail_add_time)
    TextView mOrderTenantDetailAddTime;
    @BindView(R.id.order_tenant_detail_pay_time)
    TextView mOrderTenantDetailPayTime;
    @BindView(R.id.order_tenant_detail_rent_time)
    TextView mOrderTenantDetailRentTime;
    @BindView(R.id.order_tenant_detail_cancel_time)
    TextView mOrderTenantDetailCancelTime;

    /**
     * Each prefix is joined straight onto its value with no separator, so any spacing or colon has
     * to be part of the string resource itself.
     */
    @BindString(R.string.order_tenant_detail_username)
    String mUsernamePrefix;
    @BindString(R.string.order_tenant_detail_phone)
    String mPhonePrefix;
    @BindString(R.string.order_tenant_detail_order_no)
    String mOrdernoPrefix;
    @BindString(R.string.order_tenant_detail_card_id)
    String mCardIdPrefix;
    @BindString(R.string.order_tenant_detail_payno)
    String mPaynoPrefix;
    @BindString(R.string.order_tenant_detail_add_time)
    String mAddTimePrefix;
    @BindString(R.string.order_tenant_detail_pay_time)
    String mPayTimePrefix;
    @BindString(R.string.order_tenant_detail_rent_time)
    String mRentTimePrefix;
    @BindString(R.string.order_tenant_detail_cancel_time)
    String mCancelTimePrefix;

    /**
     * Background of the status label: the wait colour for wait-confirm, wait-pay and paying, and
     * the other colour for every remaining status.
     */
    @BindColor(R.color.color_r1)
    int mStatusWaitBgColor;
    @BindColor(R.color.color_wc6)
    int mStatusOtherBgColor;

    /**
     * Replaced by a new TenantDetailPresenter in onActivityCreated, even if one was set earlier
     * through onValue or setPresenter.
     */
    private TenantDetailContract.Presenter presenter;
    private String orderNo;
    private OrderEntity orderEntity;
    private boolean isFromOrder;
    /**
     * Null until showDetail runs; the pay, cancel, contract and license handlers check it before
     * using it.
     */
    private OrderDetailEntity orderDetail;
    private BaseQuickAdapter<OrderDetailEntity.LicensePlate, BaseViewHolder> licenseAdapter;
    /**
     * Whether the license grid is open; toggleLicenses flips it only when the order has at least
     * one plate.
     */
    private boolean licensesExpanded = false;
    /**
     * Set only when startCountDown actually starts a countdown.
     */
    private Subscription countDownSubscription;

    /**
     * Forwards to setPresenter; the cast is a no-op because the parameter already has that type.
     */
    @Override
    public void onValue(TenantDetailContract.Presenter value) {
        setPresenter((TenantDetailContract.Presenter) value);
    }

    /**
     * Returns whatever presenter the field holds at the time, by way of goBack.
     */
    @Override
    public Presenter getPresenter() {
        return goBack();
    }

    /**
     * The OrderEntity lets the screen show a title, price and status before the full detail
     * arrives; isFromOrder decides how leaving the screen is handled.
     */
    public static TenantDetailFragment newInstance(String orderNo, OrderEntity entity, boolean isFromOrder) {
        TenantDetailFragment fragment = new TenantDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString(orderNoKey, orderNo);
        bundle.putParcelable(orderEntityKey, entity);
        bundle.putBoolean(isFromOrderKey, isFromOrder);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_order_tenant_detail;
    }

    /**
     * The two layouts listed here get no listener in initView; their clicks are handled by the
     * matching cases in onClick.
     */
    @Override
    protected ClickViewEntity getClickViewEntity() {
        return new ClickViewEntity(this,
                R.id.order_tenant_detail_car_config_layout,
                R.id.order_tenant_detail_related_layout);
    }

    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {
        // Saved state is read first, and the arguments are read after it, so whenever arguments
        // exist their values win over the saved ones.
        if (savedInstanceState != null) {
            orderNo = savedInstanceState.getString(orderNoKey);
            isFromOrder = savedInstanceState.getBoolean(isFromOrderKey);
        }

        if (getArguments() != null) {
            orderNo = getArguments().getString(orderNoKey);
            orderEntity = getArguments().getParcelable(orderEntityKey);
            isFromOrder = getArguments().getBoolean(isFromOrderKey);
        }

        setTitle(getString(R.string.order_tenant_detail));
        setToolbarBackground(color_wf);
        setLeftIconResource(R.drawable.titlebar_back_sel);

        // Draws the preliminary view from the list entity; this runs before any detail has been
        // loaded.
        bindOrder(orderEntity);

        // Keeps the arrow in step with licensesExpanded when the view is built again.
        if (licensesExpanded) {
            mOrderTenantDetailRelatedArrow.setImageResource(R.drawable.icon_up_light_grey);
        } else {
            mOrderTenantDetailRelatedArrow.setImageResource(R.drawable.icon_down_light_grey);
        }

        mOrderTenantDetailRecyclerView.setNestedScrollingEnabled(false);
        mOrderTenantDetailRecyclerView.setHasFixedSize(true);
        mOrderTenantDetailRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), SPAN_COUNT));
        // Starts with no data; toggleLicenses supplies the plates the first time the grid is
        // opened.
        licenseAdapter = new BaseQuickAdapter<OrderDetailEntity.LicensePlate, BaseViewHolder>(R.layout.item_order_car_related_list, null) {
            @Override
            protected void convert(BaseViewHolder helper, OrderDetailEntity.LicensePlate item) {
                helper.setText(R.id.item_order_car_related, item.getLicensePlate());
            }
        };
        mOrderTenantDetailRecyclerView.setAdapter(licenseAdapter);

        // These three views are wired here, while the configuration and related-cars layouts are
        // wired through getClickViewEntity.
        mOrderTenantDetailCancelBtn.setOnClickListener(this);
        mOrderTenantDetailPayBtn.setOnClickListener(this);
        mOrderTenantDetailContractNoLayout.setOnClickListener(this);
    }

    /**
     * Fills only the fields a list-row entity can supply; showDetail later overwrites them and
     * fills in the rest.
     */
    private void bindOrder(OrderEntity orderEntity) {
        if (orderEntity != null) {
            // Passes false because orderDetail is still null at this point, and starting the
            // countdown would read its pay deadline.
            updateStatus(orderEntity.getStatus(), false);
            mOrderTenantDetailTitle.setText(orderEntity.getTitle());
            // Fills the rent string resource with the formatted rent and the quantity, in that
            // order.
            String rent = getString(R.string.order_tenant_detail_rent
                    , new Object[]{MoneyUtils.formatMoney(orderEntity.getRent())
                    , orderEntity.getQuantity()});
            mOrderTenantDetailPrice.setText(rent);
            mOrderTenantDetailAddTime.setText(mAddTimePrefix + DateUtils.formatDateTimeDot(orderEntity.getAddTime()));
            updatePayLayout(orderEntity.getStatus());
        }
        // The user rows come from AppPrefs, not from the order, so they are filled even when no
        // entity was passed.
        bindUserInfo();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the same three values initView reads back from a restored bundle.
        outState.putString(orderNoKey, orderNo);
        outState.putParcelable(orderEntityKey, orderEntity);
        outState.putBoolean(isFromOrderKey, isFromOrder);
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Created here and immediately asked to load the detail for orderNo, which initView fills
        // from the arguments or saved state.
        presenter = new TenantDetailPresenter(getActivity(), this);
        presenter.loadDetail(orderNo);
    }

    public void setPresenter(TenantDetailContract.Presenter presenter) {
        this.presenter = presenter;
    }

    public TenantDetailContract.Presenter goBack() {
        return presenter;
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.order_tenant_detail_contract_no_layout:
                openContract();
                break;
            case R.id.order_tenant_detail_car_config_layout:
                openCarConfigure();
                break;
            case R.id.order_tenant_detail_related_layout:
                toggleLicenses();
                break;
            case R.id.order_tenant_detail_cancel_btn:
                onCancelOrder();
                break;
            case R.id.order_tenant_detail_pay_btn:
                onPay();
                break;
            default:
                break;
        }
    }

    @Override
    public void release() {
        showCommonBadge(AutoDotDialog.DisplayMode.MsgDot);
    }

    /**
     * Called by both cancel callbacks to close any open dialogs.
     */
    @Override
    public void retry() {
        dismissAllDialogs();
    }

    @Override
    public void showDetail(OrderDetailEntity entity) {
        this.orderDetail = entity;
        if (entity != null) {
            // Passes true because orderDetail was just set, so startCountDown can read the pay
            // deadline.
            updateStatus(entity.getStatus(), true);

            mOrderTenantDetailTitle.setText(entity.getTitle());
            String rent = getString(R.string.order_tenant_detail_rent
                    , new Object[]{MoneyUtils.formatMoney(entity.getRent())
                    , entity.getQuantity()});
            mOrderTenantDetailPrice.setText(rent);
            // Integer division turns months into whole years, so 36 gives 3, 18 gives 1 and 11
            // gives 0.
            String rentMonthText = getString(R.string.order_tenant_detail_rent_month
                    , new Object[]{(entity.getRentMonth() / 12)});
            mOrderTenantDetailRentMonth.setText(rentMonthText);

            // Only the monthly pay type has a label; any other type fills the rent-type string
            // with an empty value.
            String rentType = "";
            if (OrderDetailEntity.TYPE_PAY_MONTH == entity.getPayType()) {
                rentType = getString(R.string.order_tenant_detail_paytype_month);
            }
            mOrderTenantDetailRentType.setText(getString(R.string.order_tenant_detail_rent_type, new Object[]{rentType}));
            mOrderTenantDetailDeposit.setText(MoneyUtils.formatMoney(entity.getDeposit()));
            mOrderTenantDetailQuantity.setText(getString(R.string.order_tenant_detail_quantity,
                    new Object[]{String.valueOf(entity.getQuantity())}));
            // The subtotal is deposit times quantity, formatted as money; the quantity is the same
            // one shown in the row above.
            String subtotal = MoneyUtils.formatMoney(AmountUtils.multiply(entity.getDeposit(),
                    entity.getQuantity()));
            mOrderTenantDetailAmount.setText(subtotal);

            int status = entity.getStatus();
            // While the order waits for payment the amount is labelled as unpaid, after payment as
            // actually paid, and a cancelled order hides the section.
            if (OrderTenantStatusEntity.STATUS_TENANT_WAIT_PAY == status) {
                /*待支付*/
                mOrderTenantDetailActualDepositLayout.setVisibility(View.VISIBLE);
                mOrderTenantDetailActualDepositTitle.setText(R.string.order_rent_detail_unpaid);
            } else if (OrderTenantStatusEntity.STATUS_TENANT_CANCEL == status) {
                /*已取消*/
                mOrderTenantDetailActualDepositLayout.setVisibility(View.GONE);
            } else {
                mOrderTenantDetailActualDepositLayout.setVisibility(View.VISIBLE);
                mOrderTenantDetailActualDepositTitle.setText(R.string.order_rent_detail_real_pay);
            }
            // Set for every status, including cancel, where the layout around it is hidden.
            mOrderTenantDetailActualDeposit.setText(MoneyUtils.formatMoney(entity.getTotalPayAmount()));

            // A status not named in any branch leaves the car-info and related-cars layouts as
            // they already were.
            if (OrderTenantStatusEntity.STATUS_TENANT_CANCEL == status) {
                mOrderTenantDetailCarInfoLayout.setVisibility(View.GONE);
            } else if (OrderTenantStatusEntity.STATUS_TENANT_WAIT_PAY == status
                    || OrderTenantStatusEntity.STATUS_TENANT_PAY_ING == status
                    || OrderTenantStatusEntity.STATUS_TENANT_WAIT_CONFIRM == status) {
                mOrderTenantDetailCarInfoLayout.setVisibility(View.VISIBLE);
                mOrderTenantDetailContractNo.setText(entity.getContractNo());
                mOrderTenantDetailRelatedLayout.setVisibility(View.GONE);
            } else if (OrderTenantStatusEntity.STATUS_TENANT_HAD_RENT == status
                    || OrderTenantStatusEntity.STATUS_TENANT_HAD_SELL == status) {
                mOrderTenantDetailCarInfoLayout.setVisibility(View.VISIBLE);
                mOrderTenantDetailContractNo.setText(entity.getContractNo());
                mOrderTenantDetailRelatedLayout.setVisibility(View.VISIBLE);
            }

            // A null list and an empty list both show a count of 0.
            List<OrderDetailEntity.LicensePlate> licenses = entity.getLicenses();
            int count = 0;
            if (licenses != null && licenses.size() > 0) {
                count = licenses.size();
            }
            mOrderTenantDetailRelated.setText(getString(R.string.order_tenant_detail_rent_related, new Object[]{count}));
            mOrderTenantDetailOrderNo.setText(mOrdernoPrefix + entity.getOrderNo());
            bindUserInfo();
            mOrderTenantDetailAddTime.setText(mAddTimePrefix + DateUtils.formatDateTimeDot(entity.getAddTime()));
            // Only wait-confirm, already-rented and already-sold orders show a payment time and
            // pay number, only rented and sold orders show a rent time, and only cancelled orders
            // show a cancel time; any other status leaves the rows as they were.
            if (OrderTenantStatusEntity.STATUS_TENANT_WAIT_PAY == status
                    || OrderTenantStatusEntity.STATUS_TENANT_PAY_ING == status) {
                mOrderTenantDetailPayTime.setVisibility(View.GONE);
                mOrderTenantDetailPayno.setVisibility(View.GONE);
                mOrderTenantDetailRentTime.setVisibility(View.GONE);
                mOrderTenantDetailCancelTime.setVisibility(View.GONE);
            } else if (OrderTenantStatusEntity.STATUS_TENANT_WAIT_CONFIRM == status) {
                mOrderTenantDetailPayTime.setVisibility(View.VISIBLE);
                mOrderTenantDetailPayTime.setText(mPayTimePrefix + DateUtils.formatDateTimeDot(entity.getPayTime()));
                mOrderTenantDetailPayno.setVisibility(View.VISIBLE);
                mOrderTenantDetailPayno.setText(mPaynoPrefix + entity.getPayOrderNo());
                mOrderTenantDetailRentTime.setVisibility(View.GONE);
                mOrderTenantDetailCancelTime.setVisibility(View.GONE);
            } else if (OrderTenantStatusEntity.STATUS_TENANT_HAD_RENT == status
                    || OrderTenantStatusEntity.STATUS_TENANT_HAD_SELL == status) {
                mOrderTenantDetailPayTime.setVisibility(View.VISIBLE);
                mOrderTenantDetailPayTime.setText(mPayTimePrefix + DateUtils.formatDateTimeDot(entity.getPayTime()));
                mOrderTenantDetailPayno.setVisibility(View.VISIBLE);
                mOrderTenantDetailPayno.setText(mPaynoPrefix + entity.getPayOrderNo());
                mOrderTenantDetailRentTime.setVisibility(View.VISIBLE);
                mOrderTenantDetailRentTime.setText(mRentTimePrefix + DateUtils.formatDateTimeDot(entity.getRentTime()));
                mOrderTenantDetailCancelTime.setVisibility(View.GONE);
            } else if (OrderTenantStatusEntity.STATUS_TENANT_CANCEL == status) {
                mOrderTenantDetailPayTime.setVisibility(View.GONE);
                mOrderTenantDetailPayno.setVisibility(View.GONE);
                mOrderTenantDetailRentTime.setVisibility(View.GONE);
                mOrderTenantDetailCancelTime.setVisibility(View.VISIBLE);
                mOrderTenantDetailCancelTime.setText(mCancelTimePrefix + DateUtils.formatDateTimeDot(entity.getCancelTime()));
            }
            updatePayLayout(status);
        }
        // Runs even when entity is null, so the user rows are filled in either case.
        bindUserInfo();
    }

    @Override
    public void showMessage(String msg) {
        ToastUtils.show(msg);
    }

    @Override
    public void onCancelSuccess() {
        retry();
        onLeftIconClick();
        EventBusHelper.getInstance().post(new ViewState(0));
    }

    @Override
    public void onCancelFailure() {
        retry();
    }

    /**
     * The pay and cancel buttons are shown only for wait-pay and paying; onPay and onCancelOrder
     * also show a toast instead of acting when the status is paying.
     */
    private void updatePayLayout(int status) {
        if (OrderTenantStatusEntity.STATUS_TENANT_WAIT_PAY == status
                || OrderTenantStatusEntity.STATUS_TENANT_PAY_ING == status) {
            /*待支付或结算中*/
            mOrderTenantDetailPayLayout.setVisibility(View.VISIBLE);
        } else {
            mOrderTenantDetailPayLayout.setVisibility(View.GONE);
        }
    }

    /**
     * For wait-pay the tip holds the countdown text, paying hides the tip, and wait-confirm shows
     * a fixed tip string; the countdown is started only when updateCountdown is true.
     */
    private void updateStatus(int status, boolean updateCountdown) {
        String statusText = OrderTenantStatusEntity.getTenantStatusText(status);

        if (OrderTenantStatusEntity.STATUS_TENANT_WAIT_CONFIRM == status
                || OrderTenantStatusEntity.STATUS_TENANT_WAIT_PAY == status
                || OrderTenantStatusEntity.STATUS_TENANT_PAY_ING == status) {
            mOrderTenantDetailStatus.setBackgroundColor(mStatusWaitBgColor);
            if (OrderTenantStatusEntity.STATUS_TENANT_WAIT_PAY == status) {
                startCountDown(updateCountdown);
                mOrderTenantDetailTips.setVisibility(View.VISIBLE);
            } else if (OrderTenantStatusEntity.STATUS_TENANT_PAY_ING == status) {
                mOrderTenantDetailTips.setVisibility(View.GONE);
            } else {
                mOrderTenantDetailTips.setText(R.string.order_tenant_detail_status_tips);
                mOrderTenantDetailTips.setVisibility(View.VISIBLE);
            }
        } else {
            mOrderTenantDetailStatus.setBackgroundColor(mStatusOtherBgColor);
            mOrderTenantDetailTips.setVisibility(View.GONE);
        }
        mOrderTenantDetailStatus.setText(statusText);
    }

    /**
     * Reads the name, phone and card id stored in AppPrefs and puts each after its prefix.
     */
    private void bindUserInfo() {
        mOrderTenantDetailUserName.setText(mUsernamePrefix + AppPrefs.getName());
        mOrderTenantDetailPhone.setText(mPhonePrefix + AppPrefs.getPhone(true));
        mOrderTenantDetailCardId.setText(mCardIdPrefix + AppPrefs.getCardId());
    }

    private void startCountDown(boolean updateCountdown) {
        // Only showDetail passes true, and it has set orderDetail to a non-null entity first, so
        // orderDetail can be read here without a null check.
        if (updateCountdown) {
            if (TextUtils.isEmpty(orderDetail.getPayDeadline())) {
                HttpLogger.warn(TAG, "payDeadline为空");
            } else {
                // Gets the seconds between the pay deadline and the application's current time,
                // with both passed as text; onPay parses the same deadline as a long.
                int seconds = DateUtils.secondsBetweenText(orderDetail.getPayDeadline(),
                        String.valueOf(BbzcApplication.getCurrentTime()));
                // A result of 0 starts no countdown, and the tip keeps whatever text it had.
                if (seconds != 0) {
                    // The subscription is kept so that onDestroyView() can unsubscribe it. Without this, ticks
                    // would keep writing into views after they are gone.
                    countDownSubscription = Countdown.startCountdown(
                            seconds * 1000,
                            new Countdown.CountdownListener() {
                                @Override
                                public void onTick(long millisUntilFinished) {
                                    // Whole seconds left decide the format: 125000 ms gives 125 s
                                    // and shows "2" in the minute string, while 45000 ms shows
                                    // "45" in the second string.
                                    int seconds = (int) (millisUntilFinished / 1000);
                                    if (seconds >= 60) {
                                        int minute = seconds / 60;
                                        mOrderTenantDetailTips.setText(getString(R.string.order_tenant_detail_count_minute, new Object[]{minute}));
                                    } else {
                                        mOrderTenantDetailTips.setText(getString(R.string.order_tenant_detail_count_second, new Object[]{seconds}));
                                    }
                                }

                                @Override
                                public void onFinish() {
                                    // Sets the tip to zero seconds and asks the presenter to
                                    // cancel the order by its id; the result comes back through
                                    // onCancelSuccess or onCancelFailure.
                                    mOrderTenantDetailTips.setText(getString(R.string.order_tenant_detail_count_second, new Object[]{0}));
                                    presenter.cancelOrder(orderDetail.getId());
                                }
                            });
                }
            }
        }
    }

    private void doNothing() {

    }

    private void openCarConfigure() {
        // Needs orderDetail to be loaded and its product id to parse as a long, because neither is
        // checked here.
        ProductExtUrls productExtUrls = new ProductExtUrls(Long.parseLong(orderDetail.getProductId()));
        NormalWebViewActivity.start(getActivity(),
                getString(R.string.title_activity_car_configure_detail),
                productExtUrls.getDetailExtUrlType2());
    }

    /**
     * 隐藏或显示关联车辆
     */
    private void toggleLicenses() {
        // With no detail, or a detail with no plates, the grid stays hidden and licensesExpanded
        // does not change.
        if (orderDetail != null
                && orderDetail.getLicenses() != null
                && !orderDetail.getLicenses().isEmpty()) {
            if (licensesExpanded) {
                mOrderTenantDetailRelatedArrow.setImageResource(R.drawable.icon_down_light_grey);
                mOrderTenantDetailRecyclerView.setVisibility(View.GONE);
            } else {
                mOrderTenantDetailRelatedArrow.setImageResource(R.drawable.icon_up_light_grey);
                mOrderTenantDetailRecyclerView.setVisibility(View.VISIBLE);
                // The plate list is handed to the adapter each time the grid opens, so it always
                // shows the plates from the latest detail.
                licenseAdapter.setNewData(orderDetail.getLicenses());
            }
            licensesExpanded = !licensesExpanded;
        } else {
            mOrderTenantDetailRecyclerView.setVisibility(View.GONE);
        }
    }

    private void onPay() {
        if (orderDetail != null) {
            if (orderDetail.getStatus() == OrderTenantStatusEntity.STATUS_TENANT_PAY_ING) {
                ToastUtils.show(R.string.pay_order_dispose_ing);
            } else if (orderDetail.getStatus() == OrderTenantStatusEntity.STATUS_TENANT_WAIT_PAY) {
                // The pay deadline is parsed as a long and passed as 0 when it is empty; the
                // amount and order number also come from the loaded detail.
                PayOrderActivity.start(getActivity(), orderDetail.getTotalPayAmount(), orderDetail.getOrderNo(),
                        TextUtils.isEmpty(orderDetail.getPayDeadline()) ? 0 : Long.parseLong(orderDetail.getPayDeadline()),
                        1, 0);
            }
        }
    }

    private void onCancelOrder() {
        // Only a wait-pay order can be cancelled from here; a paying order shows the same toast as
        // onPay.
        if (orderDetail != null) {
            if (orderDetail.getStatus() == OrderTenantStatusEntity.STATUS_TENANT_PAY_ING) {
                ToastUtils.show(R.string.pay_order_dispose_ing);
            } else if (orderDetail.getStatus() == OrderTenantStatusEntity.STATUS_TENANT_WAIT_PAY) {
                showCancelDialog();
            }
        }
    }

    private void openContract() {
        if (orderDetail != null) {
            // The contract page is found by the order's id, not by its order number.
            String url = WebUrls.getTradeProtocolUrl(orderDetail.getId());
            NormalWebViewActivity.start(getActivity(), null, url);
        }
    }

    private void showCancelDialog() {
        // The dialog is built once, and later calls reuse the same instance.
        if (mCancelDialog == null) {
            mCancelDialog = CommonDialog.createWithType(CommonDialog.TYPE_WITH_LEFT_BUTTON)
                    .setTitleRes(R.string.prompt)
                    .setMessageRes(R.string.order_dialog_cancel)
                    .setLeftTextColor(ContextCompat.getColor(getActivity(), R.color.btn_text_r1))
                    .setRightTextRes(R.string.ensure)
                    .setRightClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Reads orderDetail when the button is clicked, so the id comes from
                            // the latest detail even though the dialog was built earlier.
                            presenter.cancelOrder(orderDetail.getId());
                            mCancelDialog.dismiss();
                        }
                    });
        }
        mCancelDialog.show(getFragmentManager());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        RxUtils.unsubscribe(countDownSubscription);
    }

    @Override
    protected void onLeftIconClick() {
        // When the screen was opened from an order flow, a ViewState(0) event is posted; otherwise
        // OrderManagerActivity is started with 0. The activity finishes in both cases.
        if (isFromOrder) {
            EventBusHelper.getInstance().post(new ViewState(0));
        } else {
            OrderManagerActivity.start(getActivity(), 0);
        }
        getActivity().finish();
    }

    @Override
    protected boolean handleBackPressed() {
        // Does the same as onLeftIconClick and returns true, so the back press is treated as
        // handled here.
        if (isFromOrder) {
            EventBusHelper.getInstance().post(new ViewState(0));
        } else {
            OrderManagerActivity.start(getActivity(), 0);
        }
        getActivity().finish();
        return true;
    }
}
