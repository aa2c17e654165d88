/*
 * Shows one rent order's detail. It first paints a quick status preview from a list entity passed
 * in, then asks the presenter to load the full detail and redraws the screen from it. The loaded
 * detail is kept in a field and gates the pay and cancel buttons, which act only for unpaid
 * orders, or show a toast for in-process ones. An unpaid order runs a countdown to its pay
 * deadline that reloads the detail when it ends. Leaving by back or the title bar icon either
 * posts a ViewState(1) event or opens the order manager, then finishes the activity.
 */
package com.branolia.android.ui.module.ordermanager.rent.detail;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindString;
import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.branolia.android.BbzcApplication;
import com.branolia.android.R;
import com.branolia.android.framework.eventbus.EventBusHelper;
import com.branolia.android.framework.eventbus.model.ViewState;
import com.branolia.android.model.entity.ClickViewEntity;
import com.branolia.android.model.entity.OrderRentDetailEntity;
import com.branolia.android.model.entity.OrderRentListEntity;
import com.branolia.android.model.entity.OrderRentStatusEntity;
import com.branolia.android.ui.base.BaseFragment;
import com.branolia.android.ui.base.Presenter;
import com.branolia.android.ui.dialog.CommonDialog;
import com.branolia.android.ui.module.ordermanager.OrderManagerActivity;
import com.branolia.android.ui.module.pay.PayOrderActivity;
import com.branolia.android.util.Countdown;
import com.branolia.android.util.DateUtils;
import com.branolia.android.util.HttpLogger;
import com.branolia.android.util.MoneyUtils;
import com.branolia.android.util.RxUtils;
import com.branolia.android.util.ToastUtils;
import com.branolia.android.widget.AutoDotDialog;

import java.util.List;

import rx.Subscription;

public class RentDetailFragment extends BaseFragment
		implements RentDetailContract.RentDetailView {

	/**
	 * Bundle keys shared by newInstance, the arguments read in onCreate, and the saved state written in
	 * onSaveInstanceState; changing one breaks restore.
	 */
	public static final String
			ORDER_NO_KEY = "orderNo",
			RENT_ENTITY_KEY = "rent_entity",
			IS_FROM_ORDER_KEY = "is_from_order";

	/**
	 * Log tag for the warning written when an unpaid order has no pay deadline.
	 */
	private static final String TAG = RentDetailFragment.class.getSimpleName();

	/**
	 * Set by the generated view binding and nulled on unbind, so touch these only between view
	 * creation and onDestroyView.
	 */
	@BindView(R.id.order_rent_detail_status) TextView mOrderRentDetailStatus;
	@BindView(R.id.order_rent_detail_tips) TextView mOrderRentDetailTips;
	@BindView(R.id.order_rent_detail_recycler_view) RecyclerView mOrderRentDetailRecyclerView;
	@BindView(R.id.order_rent_detail_amount_layout) LinearLayout mOrderRentDetailAmountLayout;
	@BindView(R.id.order_rent_detail_amount) TextView mOrderRentDetailAmount;
	@BindView(R.id.order_rent_detail_actual_amount_layout) LinearLayout mOrderRentDetailActualAmountLayout;
	@BindView(R.id.order_rent_detail_actual_amount_title) TextView mOrderRentDetailActualAmountTitle;
	@BindView(R.id.order_rent_detail_actual_amount) TextView mOrderRentDetailActualAmount;
	@BindView(R.id.order_rent_detail_add_time) TextView mOrderRentDetailAddTime;
	@BindView(R.id.order_rent_detail_pay_time) TextView mOrderRentDetailPayTime;
	@BindView(R.id.order_rent_detail_orderno) TextView mOrderRentDetailOrderno;
	@BindView(R.id.order_rent_detail_pay_layout) LinearLayout mOrderRentDetailPayLayout;
	@BindView(R.id.order_rent_detail_cancel_btn) TextView mOrderRentDetailCancelBtn;
	@BindView(R.id.order_rent_detail_pay_btn) TextView mOrderRentDetailPayBtn;

	/**
	 * Status banner background: the first is for unpaid or in-process orders, the second for every
	 * other status.
	 */
	@BindColor(R.color.color_r2) int mUnpaidBgColor;
	@BindColor(R.color.color_wc6) int mNormalBgColor;

	/**
	 * Label prefixes joined directly in front of the formatted add time, pay time and pay order
	 * number.
	 */
	@BindString(R.string.order_rent_detail_add_time) String mAddPrefix;
	@BindString(R.string.order_rent_detail_pay_time) String mPayTimePrefix;
	@BindString(R.string.order_rent_detail_orderno) String mOrdernoPrefix;

	/**
	 * Created in onCreate, which replaces any presenter handed in earlier through onValue or
	 * setRentPresenter.
	 */
	private RentDetailContract.RentDetailPresenter presenter;
	/**
	 * Lists the order's cars; it is created in initView with no data and filled only by
	 * showCarCollections.
	 */
	private BaseQuickAdapter<OrderRentDetailEntity.CarInfo, BaseViewHolder> adapter;
	/**
	 * Built on the first cancel tap for an unpaid order and reused for later taps.
	 */
	private CommonDialog cancelDialog;
	/**
	 * Last detail passed to showDetail; it is null until the first load, and while null the pay
	 * and cancel buttons do nothing.
	 */
	private OrderRentDetailEntity detail;

	/**
	 * Order number used for the load only when no list entity was supplied.
	 */
	private String orderNo;
	/**
	 * List entity that, when present, gives an immediate status preview and supplies the order
	 * number for the load.
	 */
	private OrderRentListEntity rentEntity;
	/**
	 * Pay deadline countdown; unsubscribed in onDestroyView.
	 */
	private Subscription countDownSubscription;
	/**
	 * When true, leaving posts ViewState(1); when false, leaving starts OrderManagerActivity.
	 */
	private boolean fromOrder;

	@Override
	public void onValue(RentDetailContract.RentDetailPresenter value) {
		setRentPresenter((RentDetailContract.RentDetailPresenter) value);
	}

	@Override
	public Presenter getPresenter() {
		return goBack();
	}

	/**
	 * Callers may give an order number, a list entity or both; when both are given, the entity's
	 * rent order number is the one loaded.
	 */
	public static RentDetailFragment newInstance(String orderNo, OrderRentListEntity entity, boolean isFromOrder) {
		RentDetailFragment rentDetailFragment = new RentDetailFragment();
		Bundle bundle = new Bundle();
		bundle.putString(ORDER_NO_KEY, orderNo);
		bundle.putParcelable(RENT_ENTITY_KEY, entity);
		bundle.putBoolean(IS_FROM_ORDER_KEY, isFromOrder);
		rentDetailFragment.setArguments(bundle);
		return rentDetailFragment;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_order_rent_detail;
	}

	@Override
	protected ClickViewEntity getClickViewEntity() {
		return new ClickViewEntity(this);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Saved state is read first, then arguments overwrite it whenever they exist, so for a
		// fragment built through newInstance the arguments win.
		if (savedInstanceState != null) {
			rentEntity = savedInstanceState.getParcelable(RENT_ENTITY_KEY);
			orderNo = savedInstanceState.getString(ORDER_NO_KEY);
			fromOrder = savedInstanceState.getBoolean(IS_FROM_ORDER_KEY);
		}
		if (getArguments() != null) {
			rentEntity = getArguments().getParcelable(RENT_ENTITY_KEY);
			orderNo = getArguments().getString(ORDER_NO_KEY);
			fromOrder = getArguments().getBoolean(IS_FROM_ORDER_KEY);
		}

		// A new presenter is made on every onCreate, including after recreation.
		presenter = new RentDetailPresenterImpl(getActivity(), this);
	}

	@Override
	protected void initView(View view, Bundle savedInstanceState) {
		setTitle(getString(R.string.order_rent_detail_title));
		setToolbarBackground(color_wf);
		setLeftIconResource(R.drawable.titlebar_back_sel);

		// Nested scrolling is turned off so the list does not take part in nested scrolling with
		// an enclosing scroller.
		mOrderRentDetailRecyclerView.setNestedScrollingEnabled(false);
		mOrderRentDetailRecyclerView.setHasFixedSize(true);
		mOrderRentDetailRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
		adapter = new BaseQuickAdapter<OrderRentDetailEntity.CarInfo, BaseViewHolder>(R.layout.item_order_rent_detail_list, null) {

			@Override
			protected void convert(BaseViewHolder viewHolder, OrderRentDetailEntity.CarInfo item) {
				// Each row shows one car's plate, its period inserted into a string resource, and
				// its formatted money.
				String period = RentDetailFragment.this.getString(R.string.order_rent_detail_period,
						new Object[]{item.getPeriod()});

				viewHolder
						.setText(R.id.item_order_rent_detail_license_plate, item.getLicensePlate())
						.setText(R.id.item_order_rent_detail_period, period)
						.setText(R.id.item_order_rent_detail_money, MoneyUtils.formatMoney(item.getMoney()));
			}
		};

		mOrderRentDetailRecyclerView.setAdapter(adapter);

		mOrderRentDetailCancelBtn.setOnClickListener(this);
		mOrderRentDetailPayBtn.setOnClickListener(this);

		// Preview from the list entity before the full detail arrives; showDetail later overwrites
		// these views.
		if (rentEntity != null) {
			showListEntity(rentEntity);
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		// Writes back the values onCreate restores, so recreation keeps the same order and exit
		// mode.
		super.onSaveInstanceState(outState);
		outState.putParcelable(RENT_ENTITY_KEY, rentEntity);
		outState.putString(ORDER_NO_KEY, orderNo);
		outState.putBoolean(IS_FROM_ORDER_KEY, fromOrder);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// The list entity takes priority; otherwise orderNo is used, which is null if neither was
		// supplied.
		if (rentEntity == null) {
			presenter.loadDetail(orderNo);
		} else {
			presenter.loadDetail(String.valueOf(rentEntity.getRentOrderNo()));
		}
	}

	public void setRentPresenter(RentDetailContract.RentDetailPresenter presenter) {
		this.presenter = presenter;
	}

	public RentDetailContract.RentDetailPresenter goBack() {
		return presenter;
	}

	// Status codes: 100 unpaid, 301 payment being processed, 400 completed, -1 cancelled
	private void showListEntity(OrderRentListEntity entity) {
		// Unpaid and in-process orders share the unpaid label and show the tips and pay bar;
		// completed, cancelled and any unknown status hide both, and unknown ones get the
		// cancelled label.
		if (entity != null) {
			int status = entity.getStatus();
			if (OrderRentStatusEntity.STATUS_RENT_UNPAID == status
					|| OrderRentStatusEntity.STATUS_RENT_PAY_ING == status) {
				mOrderRentDetailStatus.setText(R.string.order_rent_status_unpaid);
				mOrderRentDetailStatus.setBackgroundColor(mUnpaidBgColor);
				mOrderRentDetailTips.setVisibility(View.VISIBLE);
				mOrderRentDetailPayLayout.setVisibility(View.VISIBLE);
			} else if (OrderRentStatusEntity.STATUS_RENT_COMPLETED == status) {
				mOrderRentDetailStatus.setText(R.string.order_rent_status_completed);
				mOrderRentDetailStatus.setBackgroundColor(mNormalBgColor);
				mOrderRentDetailTips.setVisibility(View.GONE);
				mOrderRentDetailPayLayout.setVisibility(View.GONE);

			} else if (OrderRentStatusEntity.STATUS_RENT_CANCEL == status) {
				mOrderRentDetailStatus.setText(R.string.order_rent_status_cancel);
				mOrderRentDetailStatus.setBackgroundColor(mNormalBgColor);
				mOrderRentDetailTips.setVisibility(View.GONE);
				mOrderRentDetailPayLayout.setVisibility(View.GONE);
			} else {
				mOrderRentDetailStatus.setText(R.string.order_rent_status_cancel);
				mOrderRentDetailStatus.setBackgroundColor(mNormalBgColor);
				mOrderRentDetailTips.setVisibility(View.GONE);
				mOrderRentDetailPayLayout.setVisibility(View.GONE);
			}
		}
		mOrderRentDetailAddTime.setText(mAddPrefix + DateUtils.formatDateTimeDot(String.valueOf(entity.getAddTime())));

	}

	@Override
	public void onClick(View v) {
		// Base handling runs first, then the two buttons are dispatched by view id; other ids do
		// nothing.
		super.onClick(v);
		switch (v.getId()) {
			case R.id.order_rent_detail_cancel_btn:
				showCancelDialog();
				break;
			case R.id.order_rent_detail_pay_btn:
				payOrder();
				break;
			default:
				break;
		}
	}

	/**
	 * Pay works only once the detail has loaded; status 100 opens payment (an empty pay deadline
	 * is passed as 0, which the pay screen hides), status 301 only shows a
	 * processing toast, other statuses do nothing.
	 */
	private void payOrder() {
		if (detail != null) {
			if (detail.getStatus() == OrderRentStatusEntity.STATUS_RENT_UNPAID) {
				// A non-empty payDeadline must be a plain number, because Long.parseLong throws
				// NumberFormatException otherwise.
				PayOrderActivity.start(getActivity(), detail.getTotalPayAmount(),
						detail.getRentOrderNo(),
						TextUtils.isEmpty(detail.getPayDeadline()) ? 0 : Long.parseLong(detail.getPayDeadline()),
						2, 0);
			} else if (detail.getStatus() == OrderRentStatusEntity.STATUS_RENT_PAY_ING) {
				ToastUtils.show(R.string.pay_order_dispose_ing);
			}
		}
	}

	/**
	 * Cancel is offered only for an unpaid order once the detail is loaded; an in-process order
	 * gets a toast and any other status is ignored.
	 */
	private void showCancelDialog() {
		if (detail != null) {
			if (detail.getStatus() == OrderRentStatusEntity.STATUS_RENT_UNPAID) {
				// Built once; its listener reads the detail field at click time, so it sees
				// whatever showDetail stored last.
				if (cancelDialog == null) {
					cancelDialog = CommonDialog.createWithType(CommonDialog.TYPE_WITH_LEFT_BUTTON)
							.setTitleRes(R.string.prompt)
							.setMessageRes(R.string.order_dialog_cancel)
							.setLeftTextColor(ContextCompat.getColor(getActivity(), R.color.btn_text_r1))
							.setRightTextRes(R.string.ensure)
							.setRightClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									// Status is checked again on confirm because the detail may
									// have been reloaded while the dialog was open, for example
									// when the countdown finishes.
									if (detail.getStatus() == OrderRentStatusEntity.STATUS_RENT_UNPAID) {
										// Cancels by the detail's id, not by the rent order number
										// used for loading.
										presenter.cancelOrder(String.valueOf(detail.getId()));
									} else if (detail.getStatus() == OrderRentStatusEntity.STATUS_RENT_PAY_ING) {
										ToastUtils.show(R.string.pay_order_dispose_ing);
									}
									// Dismissed in every case, including when the status now
									// matches neither branch.
									cancelDialog.dismiss();
								}
							});
				}
				cancelDialog.show(getFragmentManager());
			} else if (detail.getStatus() == OrderRentStatusEntity.STATUS_RENT_PAY_ING) {
				ToastUtils.show(R.string.pay_order_dispose_ing);
			}
		}
	}

	@Override
	public void release() {
		showCommonBadge(AutoDotDialog.DisplayMode.MsgDot);
	}

	@Override
	public void retry() {
		// Only dismisses all dialogs; both cancel callbacks call it for that effect.
		dismissAllDialogs();
	}

	@Override
	public void showDetail(OrderRentDetailEntity detail) {
		// A null detail is ignored and leaves the previous one and the screen as they were.
		if (detail != null) {
			this.detail = detail;
			int status = detail.getStatus();
			if (OrderRentStatusEntity.STATUS_RENT_UNPAID == status
					|| OrderRentStatusEntity.STATUS_RENT_PAY_ING == status) {
				mOrderRentDetailStatus.setText(R.string.order_rent_status_unpaid);
				mOrderRentDetailStatus.setBackgroundColor(mUnpaidBgColor);
				// Only a strictly unpaid order starts the deadline countdown and shows the tips;
				// an in-process one hides the tips.
				if (OrderRentStatusEntity.STATUS_RENT_PAY_ING == status) {
					mOrderRentDetailTips.setVisibility(View.GONE);
				} else {
					startCountdown(detail);
					mOrderRentDetailTips.setVisibility(View.VISIBLE);
				}
				showCarCollections(detail.getCarCollections());
				mOrderRentDetailAmount.setText(MoneyUtils.formatMoney(detail.getAmount()));
				mOrderRentDetailActualAmountLayout.setVisibility(View.VISIBLE);
				mOrderRentDetailActualAmountTitle.setText(R.string.order_rent_detail_unpaid);
				mOrderRentDetailActualAmount.setText(MoneyUtils.formatMoney(detail.getTotalPayAmount()));
				mOrderRentDetailAddTime.setText(mAddPrefix + DateUtils.formatDateTimeDot(String.valueOf(detail.getAddTime())));
				// Pay time and pay order number stay hidden for unpaid and in-process orders.
				mOrderRentDetailPayTime.setVisibility(View.GONE);
				mOrderRentDetailOrderno.setVisibility(View.GONE);
				mOrderRentDetailPayLayout.setVisibility(View.VISIBLE);
			} else if (OrderRentStatusEntity.STATUS_RENT_COMPLETED == status) {
				// Completed orders show the paid amount under the real-pay title, plus pay time
				// and pay order number, and hide the pay bar.
				mOrderRentDetailStatus.setText(R.string.order_rent_status_completed);
				mOrderRentDetailStatus.setBackgroundColor(mNormalBgColor);
				mOrderRentDetailTips.setVisibility(View.GONE);
				showCarCollections(detail.getCarCollections());
				mOrderRentDetailAmount.setText(MoneyUtils.formatMoney(detail.getAmount()));
				mOrderRentDetailActualAmountLayout.setVisibility(View.VISIBLE);
				mOrderRentDetailActualAmountTitle.setText(R.string.order_rent_detail_real_pay);
				mOrderRentDetailActualAmount.setText(MoneyUtils.formatMoney(detail.getTotalPayAmount()));
				mOrderRentDetailAddTime.setText(mAddPrefix + DateUtils.formatDateTimeDot(String.valueOf(detail.getAddTime())));
				mOrderRentDetailPayTime.setText(mPayTimePrefix + DateUtils.formatDateTimeDot(String.valueOf(detail.getPayTime())));
				mOrderRentDetailOrderno.setText(mOrdernoPrefix + detail.getPayOrderNo());
				mOrderRentDetailPayLayout.setVisibility(View.GONE);

			} else if (OrderRentStatusEntity.STATUS_RENT_CANCEL == status) {
				showCancelledDetail(detail);
			} else {
				// Any status other than the three known ones is shown as cancelled.
				showCancelledDetail(detail);
			}
		}
	}

	private void showCarCollections(List<OrderRentDetailEntity.CarInfo> carInfoList) {
		// A null or empty list leaves the current rows and the amount layout's padding unchanged;
		// a non-empty list replaces the rows and zeroes only the top padding.
		if (carInfoList != null && carInfoList.size() > 0) {
			adapter.setNewData(carInfoList);
			mOrderRentDetailAmountLayout.setPadding(
					mOrderRentDetailAmountLayout.getPaddingLeft(),
					0,
					mOrderRentDetailAmountLayout.getPaddingRight(),
					mOrderRentDetailAmountLayout.getPaddingBottom());
		}
	}

	private void startCountdown(OrderRentDetailEntity entity) {
		// Without a pay deadline only a warning is logged and no countdown runs.
		if (TextUtils.isEmpty(entity.getPayDeadline())) {
			HttpLogger.warn(TAG, "payDeadline为空");
		} else {
			// Seconds between the deadline text and the application's current time, as
			// DateUtils.secondsBetweenText computes them; 0 means no countdown is started.
			int seconds = DateUtils.secondsBetweenText(entity.getPayDeadline(), String.valueOf(BbzcApplication.getCurrentTime()));
			if (seconds != 0) {
				// Countdown takes milliseconds, so 150 seconds becomes 150000.
				countDownSubscription = Countdown.startCountdown(seconds * 1000, new Countdown.CountdownListener() {
					@Override
					public void onTick(long millisUntilFinished) {
						// Seconds are truncated: 125999 ms gives 125, shown as 2 minutes because
						// 125 / 60 is 2; 45000 ms gives 45, shown in seconds.
						int second = (int) (millisUntilFinished / 1000L);
						if (second >= 60) {
							int minute = second / 60;
							mOrderRentDetailTips.setText(RentDetailFragment.this.getString(R.string.order_tenant_detail_count_minute,
									new Object[]{minute}));
						} else {
							mOrderRentDetailTips.setText(RentDetailFragment.this.getString(R.string.order_tenant_detail_count_second,
									new Object[]{second}));
						}
					}

					@Override
					public void onFinish() {
						// On finish the tips show zero seconds and the detail is reloaded by rent
						// order number, which redraws the screen and can start a new countdown.
						mOrderRentDetailTips.setText(RentDetailFragment.this.getString(R.string.order_tenant_detail_count_second,
								new Object[]{0}));
						presenter.loadDetail(detail.getRentOrderNo());
					}
				});
			}
		}
	}

	@Override
	public void showToast(String msg) {
		ToastUtils.show(msg);
	}

	@Override
	public void onCancelSuccess() {
		// Leaves through onLeftIconClick, dismisses dialogs, then posts ViewState(1) whatever
		// fromOrder is, in addition to the post onLeftIconClick makes when fromOrder is true.
		onLeftIconClick();
		retry();

		EventBusHelper.getInstance().post(new ViewState(1));
	}

	@Override
	public void onCancelFailed() {
		// A failed cancel only dismisses dialogs; the screen stays as it was.
		retry();
	}


	private void showCancelledDetail(OrderRentDetailEntity detail) {
		// Cancelled layout: only the order amount, with the actual amount, pay time, order number,
		// tips and pay bar all hidden.
		mOrderRentDetailStatus.setText(R.string.order_rent_status_cancel);
		mOrderRentDetailStatus.setBackgroundColor(mNormalBgColor);
		mOrderRentDetailTips.setVisibility(View.GONE);
		showCarCollections(detail.getCarCollections());
		mOrderRentDetailAmount.setText(MoneyUtils.formatMoney(detail.getAmount()));
		mOrderRentDetailActualAmountLayout.setVisibility(View.GONE);
		mOrderRentDetailAddTime.setText(mAddPrefix + DateUtils.formatDateTimeDot(String.valueOf(detail.getAddTime())));
		mOrderRentDetailPayTime.setVisibility(View.GONE);
		mOrderRentDetailOrderno.setVisibility(View.GONE);
		mOrderRentDetailPayLayout.setVisibility(View.GONE);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Stops the countdown so later ticks, or its reload, do not reach views the binding clears
		// on unbind.
		RxUtils.unsubscribe(countDownSubscription);
	}

	@Override
	protected void onLeftIconClick() {
		// Posts ViewState(1) when fromOrder is set, otherwise opens OrderManagerActivity with 1,
		// then finishes the host activity.
		if (fromOrder) {
			EventBusHelper.getInstance().post(new ViewState(1));
		} else {
			OrderManagerActivity.start(getActivity(), 1);
		}
		getActivity().finish();
	}

	@Override
	protected boolean handleBackPressed() {
		// Runs the same exit steps as onLeftIconClick and returns true so the back press counts as
		// handled.
		if (fromOrder) {
			EventBusHelper.getInstance().post(new ViewState(1));
		} else {
			OrderManagerActivity.start(getActivity(), 1);
		}
		getActivity().finish();
		return true;
	}
}
