/*
 * Binds the tenant order detail fragment's views, two status colors and nine label prefix strings
 * from the inflated layout and resources into the fragment's fields, and clears the view fields on
 * unbind. The constructor looks up each required view by id, then reads colors and strings through
 * the source view's context. Unbind first lets the base binding release its own state, then nulls
 * every view reference it set, so the fragment keeps no view after its layout is gone.
 */
package com.branolia.android.ui.module.ordermanager.tenant.detail;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.branolia.android.R;
import com.branolia.android.ui.base.BaseFragment_ViewBinding;

/**
 * Generic on T so fragments extending TenantDetailFragment can share this binding; because it
 * assigns the target's fields directly, those fields must stay visible to this package rather than
 * private.
 */
public class TenantDetailFragment_ViewBinding<T extends TenantDetailFragment> extends BaseFragment_ViewBinding<T> {
  /**
   * The annotation tells lint that this constructor must run on the main thread, where the
   * layout's views are touched.
   */
  @UiThread
  public TenantDetailFragment_ViewBinding(T target, View source) {
    // The base binding receives the target and the view's context before any field below is
    // assigned.
    super(target, source.getContext());

    // Each lookup throws if the id is absent from the layout or the found view is not of the given
    // class; the quoted text names the field in that error, so it must be kept in step if a field
    // is renamed.
    target.mOrderTenantDetailStatus = Utils.findRequiredViewAsType(source, R.id.order_tenant_detail_status, "field 'mOrderTenantDetailStatus'", TextView.class);
    target.mOrderTenantDetailTips = Utils.findRequiredViewAsType(source, R.id.order_tenant_detail_tips, "field 'mOrderTenantDetailTips'", TextView.class);
    target.mOrderTenantDetailTitle = Utils.findRequiredViewAsType(source, R.id.order_tenant_detail_title, "field 'mOrderTenantDetailTitle'", TextView.class);
    target.mOrderTenantDetailPrice = Utils.findRequiredViewAsType(source, R.id.order_tenant_detail_price, "field 'mOrderTenantDetailPrice'", TextView.class);
    // These two ids lack the detail segment used by the other ids, so a layout rename must keep
    // them in step with this binding.
    target.mOrderTenantDetailRentMonth = Utils.findRequiredViewAsType(source, R.id.order_tenant_rent_month, "field 'mOrderTenantDetailRentMonth'", TextView.class);
    target.mOrderTenantDetailRentType = Utils.findRequiredViewAsType(source, R.id.order_tenant_rent_type, "field 'mOrderTenantDetailRentType'", TextView.class);
    target.mOrderTenantDetailDeposit = Utils.findRequiredViewAsType(source, R.id.order_tenant_detail_deposit, "field 'mOrderTenantDetailDeposit'", TextView.class);
    target.mOrderTenantDetailQuantity = Utils.findRequiredViewAsType(source, R.id.order_tenant_detail_quantity, "field 'mOrderTenantDetailQuantity'", TextView.class);
    target.mOrderTenantDetailAmount = Utils.findRequiredViewAsType(source, R.id.order_tenant_detail_amount, "field 'mOrderTenantDetailAmount'", TextView.class);
    // Container rows are typed as LinearLayout, so the layout must declare these ids on a
    // LinearLayout or a subclass of it.
    target.mOrderTenantDetailActualDepositLayout = Utils.findRequiredViewAsType(source, R.id.order_tenant_detail_actual_deposit_layout, "field 'mOrderTenantDetailActualDepositLayout'", LinearLayout.class);
    target.mOrderTenantDetailActualDepositTitle = Utils.findRequiredViewAsType(source, R.id.order_tenant_detail_actual_deposit_title, "field 'mOrderTenantDetailActualDepositTitle'", TextView.class);
    target.mOrderTenantDetailActualDeposit = Utils.findRequiredViewAsType(source, R.id.order_tenant_detail_actual_deposit, "field 'mOrderTenantDetailActualDeposit'", TextView.class);
    target.mOrderTenantDetailCarInfoLayout = Utils.findRequiredViewAsType(source, R.id.order_tenant_detail_car_info_layout, "field 'mOrderTenantDetailCarInfoLayout'", LinearLayout.class);
    target.mOrderTenantDetailContractNo = Utils.findRequiredViewAsType(source, R.id.order_tenant_detail_contract_no, "field 'mOrderTenantDetailContractNo'", TextView.class);
    target.mOrderTenantDetailContractNoLayout = Utils.findRequiredViewAsType(source, R.id.order_tenant_detail_contract_no_layout, "field 'mOrderTenantDetailContractNoLayout'", LinearLayout.class);
    target.mOrderTenantDetailCarConfigLayout = Utils.findRequiredViewAsType(source, R.id.order_tenant_detail_car_config_layout, "field 'mOrderTenantDetailCarConfigLayout'", LinearLayout.class);
    // The related row is bound as three views: its text, its arrow image and its enclosing layout.
    target.mOrderTenantDetailRelated = Utils.findRequiredViewAsType(source, R.id.order_tenant_detail_related, "field 'mOrderTenantDetailRelated'", TextView.class);
    target.mOrderTenantDetailRelatedArrow = Utils.findRequiredViewAsType(source, R.id.order_tenant_detail_related_arrow, "field 'mOrderTenantDetailRelatedArrow'", ImageView.class);
    target.mOrderTenantDetailRelatedLayout = Utils.findRequiredViewAsType(source, R.id.order_tenant_detail_related_layout, "field 'mOrderTenantDetailRelatedLayout'", LinearLayout.class);
    // RecyclerView here is the support library class, so the layout must use that same class for
    // this id.
    target.mOrderTenantDetailRecyclerView = Utils.findRequiredViewAsType(source, R.id.order_tenant_detail_recycler_view, "field 'mOrderTenantDetailRecyclerView'", RecyclerView.class);
    target.mOrderTenantDetailUserName = Utils.findRequiredViewAsType(source, R.id.order_tenant_detail_username, "field 'mOrderTenantDetailUserName'", TextView.class);
    target.mOrderTenantDetailPhone = Utils.findRequiredViewAsType(source, R.id.order_tenant_detail_phone, "field 'mOrderTenantDetailPhone'", TextView.class);
    target.mOrderTenantDetailCardId = Utils.findRequiredViewAsType(source, R.id.order_tenant_detail_card_id, "field 'mOrderTenantDetailCardId'", TextView.class);
    target.mOrderTenantDetailOrderNo = Utils.findRequiredViewAsType(source, R.id.order_tenant_detail_order_no, "field 'mOrderTenantDetailOrderNo'", TextView.class);
    target.mOrderTenantDetailAddTime = Utils.findRequiredViewAsType(source, R.id.order_tenant_detail_add_time, "field 'mOrderTenantDetailAddTime'", TextView.class);
    target.mOrderTenantDetailPayTime = Utils.findRequiredViewAsType(source, R.id.order_tenant_detail_pay_time, "field 'mOrderTenantDetailPayTime'", TextView.class);
    target.mOrderTenantDetailPayno = Utils.findRequiredViewAsType(source, R.id.order_tenant_detail_payno, "field 'mOrderTenantDetailPayno'", TextView.class);
    target.mOrderTenantDetailCancelTime = Utils.findRequiredViewAsType(source, R.id.order_tenant_detail_cancel_time, "field 'mOrderTenantDetailCancelTime'", TextView.class);
    target.mOrderTenantDetailRentTime = Utils.findRequiredViewAsType(source, R.id.order_tenant_detail_rent_time, "field 'mOrderTenantDetailRentTime'", TextView.class);
    target.mOrderTenantDetailPayLayout = Utils.findRequiredViewAsType(source, R.id.order_tenant_detail_pay_layout, "field 'mOrderTenantDetailPayLayout'", LinearLayout.class);
    // Both buttons are typed as TextView, so the layout may declare them as any TextView subclass,
    // such as Button.
    target.mOrderTenantDetailCancelBtn = Utils.findRequiredViewAsType(source, R.id.order_tenant_detail_cancel_btn, "field 'mOrderTenantDetailCancelBtn'", TextView.class);
    target.mOrderTenantDetailPayBtn = Utils.findRequiredViewAsType(source, R.id.order_tenant_detail_pay_btn, "field 'mOrderTenantDetailPayBtn'", TextView.class);

    // Resources and theme come from the inflated view's context, so the values follow that
    // context's configuration and theme.
    Context context = source.getContext();
    Resources res = context.getResources();
    Resources.Theme theme = context.getTheme();
    // Colors are resolved once at bind time against that theme and stored as int values.
    target.mStatusWaitBgColor = Utils.getColor(res, theme, R.color.color_r1);
    target.mStatusOtherBgColor = Utils.getColor(res, theme, R.color.color_wc6);

    // The nine prefix strings are read once here, so a change of locale takes effect only after a
    // new binding.
    target.mOrdernoPrefix = res.getString(R.string.order_tenant_detail_order_no);
    target.mUsernamePrefix = res.getString(R.string.order_tenant_detail_username);
    target.mPhonePrefix = res.getString(R.string.order_tenant_detail_phone);
    target.mCardIdPrefix = res.getString(R.string.order_tenant_detail_card_id);
    target.mAddTimePrefix = res.getString(R.string.order_tenant_detail_add_time);
    target.mPayTimePrefix = res.getString(R.string.order_tenant_detail_pay_time);
    target.mCancelTimePrefix = res.getString(R.string.order_tenant_detail_cancel_time);
    target.mPaynoPrefix = res.getString(R.string.order_tenant_detail_payno);
    target.mRentTimePrefix = res.getString(R.string.order_tenant_detail_rent_time);
  }

  /**
   * Releases what the constructor bound; after it runs the fragment must not touch these view
   * fields until a new binding is made.
   */
  @Override public void unbind() {
    // The target is copied to a local before super.unbind(), so the clearing below acts on the
    // fragment held at entry whatever the base unbind does to its own fields.
    T target = this.target;

    super.unbind();

    // Only view references are cleared; the color ints and prefix strings stay on the fragment
    // because they hold no view.
    target.mOrderTenantDetailStatus = null;
    target.mOrderTenantDetailTips = null;
    target.mOrderTenantDetailTitle = null;
    target.mOrderTenantDetailPrice = null;
    target.mOrderTenantDetailRentMonth = null;
    target.mOrderTenantDetailRentType = null;
    target.mOrderTenantDetailDeposit = null;
    target.mOrderTenantDetailQuantity = null;
    target.mOrderTenantDetailAmount = null;
    target.mOrderTenantDetailActualDepositLayout = null;
    target.mOrderTenantDetailActualDepositTitle = null;
    target.mOrderTenantDetailActualDeposit = null;
    target.mOrderTenantDetailCarInfoLayout = null;
    target.mOrderTenantDetailContractNo = null;
    target.mOrderTenantDetailContractNoLayout = null;
    target.mOrderTenantDetailCarConfigLayout = null;
    target.mOrderTenantDetailRelated = null;
    target.mOrderTenantDetailRelatedArrow = null;
    target.mOrderTenantDetailRelatedLayout = null;
    target.mOrderTenantDetailRecyclerView = null;
    target.mOrderTenantDetailUserName = null;
    target.mOrderTenantDetailPhone = null;
    target.mOrderTenantDetailCardId = null;
    target.mOrderTenantDetailOrderNo = null;
    target.mOrderTenantDetailAddTime = null;
    target.mOrderTenantDetailPayTime = null;
    target.mOrderTenantDetailPayno = null;
    target.mOrderTenantDetailCancelTime = null;
    target.mOrderTenantDetailRentTime = null;
    target.mOrderTenantDetailPayLayout = null;
    target.mOrderTenantDetailCancelBtn = null;
    target.mOrderTenantDetailPayBtn = null;
  }
}
