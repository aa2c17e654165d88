/*
 * Binds the unpaid list fragment's refresh layout and recycler view by id and resolves the divider
 * color from the source's resources and theme. unbind clears the two view fields. The color is a
 * plain int and is left as it is.
 */
package com.branolia.android.ui.module.rent_wait.list;

import android.content.Context;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.branolia.android.R;
import com.branolia.android.ui.base.BaseFragment_ViewBinding;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class RentUnpaidListFragment_ViewBinding<T extends RentUnpaidListFragment> extends BaseFragment_ViewBinding<T> {
  @UiThread
  public RentUnpaidListFragment_ViewBinding(T target, View source) {
    super(target, source.getContext());

    target.mPtrClassicFrameLayout = Utils.findRequiredViewAsType(source, R.id.ptrClassicFrameLayout, "field 'mPtrClassicFrameLayout'", PtrClassicFrameLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);

    Context context = source.getContext();
    // Read once at bind time, before initView uses it for the list divider.
    target.mDividerLineBgColor = Utils.getColor(context.getResources(), context.getTheme(), R.color.color_bg);
  }

  @Override
  public void unbind() {
    T target = this.target;

    super.unbind();

    target.mPtrClassicFrameLayout = null;
    target.mRecyclerView = null;
  }
}
