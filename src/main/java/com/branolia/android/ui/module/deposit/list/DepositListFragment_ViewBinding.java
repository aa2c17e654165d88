/*
 * Binds DepositListFragment's two view fields. The constructor looks each id up in the source view
 * and assigns it, and unbind() sets both fields back to null.
 */
package com.branolia.android.ui.module.deposit.list;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.branolia.android.R;
import com.branolia.android.ui.base.BaseFragment_ViewBinding;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class DepositListFragment_ViewBinding<T extends DepositListFragment>
        extends BaseFragment_ViewBinding<T> {

    @UiThread
    public DepositListFragment_ViewBinding(T target, View source) {
        super(target, source.getContext());
        // findRequiredViewAsType throws if the id is absent or the view found is not of the given
        // class.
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
