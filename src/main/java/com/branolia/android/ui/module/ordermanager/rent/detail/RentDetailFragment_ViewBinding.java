/*
 * Connects RentDetailFragment's annotated fields to the inflated layout. The constructor looks up
 * each view by id and resolves two colors and three strings from the view's context, and unbind
 * clears the view references again. The fragment's view fields are usable only between these two
 * calls. It builds on BaseFragment_ViewBinding, which receives the target and context before any
 * field is set.
 */
package com.branolia.android.ui.module.ordermanager.rent.detail;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.branolia.android.R;
import com.branolia.android.ui.base.BaseFragment_ViewBinding;

public class RentDetailFragment_ViewBinding<T extends RentDetailFragment> extends BaseFragment_ViewBinding<T> {

    @UiThread
    public RentDetailFragment_ViewBinding(T target, View source) {
        super(target, source.getContext());
        // Each lookup throws if the id is absent from the layout or the view is not of the stated
        // class; the quoted field name appears in that error.
        target.mOrderRentDetailStatus = Utils.findRequiredViewAsType(source, R.id.order_rent_detail_status, "field 'mOrderRentDetailStatus'", TextView.class);
        target.mOrderRentDetailTips = Utils.findRequiredViewAsType(source, R.id.order_rent_detail_tips, "field 'mOrderRentDetailTips'", TextView.class);
        target.mOrderRentDetailRecyclerView = Utils.findRequiredViewAsType(source, R.id.order_rent_detail_recycler_view, "field 'mOrderRentDetailRecyclerView'", RecyclerView.class);
        target.mOrderRentDetailAmountLayout = Utils.findRequiredViewAsType(source, R.id.order_rent_detail_amount_layout, "field 'mOrderRentDetailAmountLayout'", LinearLayout.class);
        target.mOrderRentDetailAmount = Utils.findRequiredViewAsType(source, R.id.order_rent_detail_amount, "field 'mOrderRentDetailAmount'", TextView.class);
        target.mOrderRentDetailActualAmountLayout = Utils.findRequiredViewAsType(source, R.id.order_rent_detail_actual_amount_layout, "field 'mOrderRentDetailActualAmountLayout'", LinearLayout.class);
        target.mOrderRentDetailActualAmountTitle = Utils.findRequiredViewAsType(source, R.id.order_rent_detail_actual_amount_title, "field 'mOrderRentDetailActualAmountTitle'", TextView.class);
        target.mOrderRentDetailActualAmount = Utils.findRequiredViewAsType(source, R.id.order_rent_detail_actual_amount, "field 'mOrderRentDetailActualAmount'", TextView.class);
        target.mOrderRentDetailAddTime = Utils.findRequiredViewAsType(source, R.id.order_rent_detail_add_time, "field 'mOrderRentDetailAddTime'", TextView.class);
        target.mOrderRentDetailPayTime = Utils.findRequiredViewAsType(source, R.id.order_rent_detail_pay_time, "field 'mOrderRentDetailPayTime'", TextView.class);
        target.mOrderRentDetailOrderno = Utils.findRequiredViewAsType(source, R.id.order_rent_detail_orderno, "field 'mOrderRentDetailOrderno'", TextView.class);
        target.mOrderRentDetailPayLayout = Utils.findRequiredViewAsType(source, R.id.order_rent_detail_pay_layout, "field 'mOrderRentDetailPayLayout'", LinearLayout.class);
        target.mOrderRentDetailCancelBtn = Utils.findRequiredViewAsType(source, R.id.order_rent_detail_cancel_btn, "field 'mOrderRentDetailCancelBtn'", TextView.class);
        target.mOrderRentDetailPayBtn = Utils.findRequiredViewAsType(source, R.id.order_rent_detail_pay_btn, "field 'mOrderRentDetailPayBtn'", TextView.class);

        Context context = source.getContext();
        Resources res = context.getResources();
        Resources.Theme theme = context.getTheme();
        // Colors are resolved against the context's theme, so themed color resources give the
        // theme's values; the prefix strings come straight from resources.
        target.mUnpaidBgColor = Utils.getColor(res, theme, R.color.color_r2);
        target.mNormalBgColor = Utils.getColor(res, theme, R.color.color_wc6);
        target.mAddPrefix = res.getString(R.string.order_rent_detail_add_time);
        target.mPayTimePrefix = res.getString(R.string.order_rent_detail_pay_time);
        target.mOrdernoPrefix = res.getString(R.string.order_rent_detail_orderno);
    }

    @Override
    public void unbind() {
        // Target is read before super.unbind so it can still be used after the base class has run
        // its own unbind.
        T target = this.target;

        super.unbind();

        // Only view references are cleared; the colors and prefix strings keep their values
        // because they hold no views.
        target.mOrderRentDetailStatus = null;
        target.mOrderRentDetailTips = null;
        target.mOrderRentDetailRecyclerView = null;
        target.mOrderRentDetailAmountLayout = null;
        target.mOrderRentDetailAmount = null;
        target.mOrderRentDetailActualAmountLayout = null;
        target.mOrderRentDetailActualAmountTitle = null;
        target.mOrderRentDetailActualAmount = null;
        target.mOrderRentDetailAddTime = null;
        target.mOrderRentDetailPayTime = null;
        target.mOrderRentDetailOrderno = null;
        target.mOrderRentDetailPayLayout = null;
        target.mOrderRentDetailCancelBtn = null;
        target.mOrderRentDetailPayBtn = null;
    }
}
