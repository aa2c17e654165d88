/*
 * Binds the fragment's pull-to-refresh frame and RecyclerView by id in the constructor, and clears
 * both fields in unbind.
 */
package com.branolia.android.ui.module.ordermanager.claims.list;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.branolia.android.R;
import com.branolia.android.ui.base.BaseFragment_ViewBinding;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class ClaimsListFragment_ViewBinding<T extends ClaimsListFragment> extends BaseFragment_ViewBinding<T> {
	@UiThread
	public ClaimsListFragment_ViewBinding(T target, View source) {
		super(target, source.getContext());

		// Each lookup fails at bind time if the inflated layout lacks the id or holds a view of
		// another type.
		target.mPtrClassicFrameLayout = Utils.findRequiredViewAsType(source, R.id.ptrClassicFrameLayout, "field 'mPtrClassicFrameLayout'", PtrClassicFrameLayout.class);
		target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
	}

	@Override
	public void unbind() {
		T target = this.target;

		super.unbind();

		target.mPtrClassicFrameLayout = null;
		target.mRecyclerView = null;
	}
}
