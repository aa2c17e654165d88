/*
 * Binds the fragment's views: the constructor looks up the pull-to-refresh layout and the recycler
 * view in the inflated source view and stores them in the fragment's fields, failing if either id
 * is missing or has the wrong type. unbind runs the base unbinding and then clears both fields, so
 * the fragment does not keep the destroyed views.
 */
package com.branolia.android.ui.module.ordermanager.insurance.list;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.branolia.android.R;
import com.branolia.android.ui.base.BaseFragment_ViewBinding;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class InsuranceListFragment_ViewBinding<T extends InsuranceListFragment> extends BaseFragment_ViewBinding<T> {
    @UiThread
    public InsuranceListFragment_ViewBinding(T myorderFragment, View source) {
        super(myorderFragment, source.getContext());
        myorderFragment.mPtrClassicFrameLayout = Utils.findRequiredViewAsType(source, R.id.ptrClassicFrameLayout, "field 'mPtrClassicFrameLayout'", PtrClassicFrameLayout.class);
        myorderFragment.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        InsuranceListFragment myorderFragment = (InsuranceListFragment) this.target;
        super.unbind();
        myorderFragment.mPtrClassicFrameLayout = null;
        myorderFragment.mRecyclerView = null;
    }
}
