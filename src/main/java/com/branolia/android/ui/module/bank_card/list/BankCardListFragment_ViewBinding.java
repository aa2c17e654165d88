/*
 * Binds the card list fragment's refresh layout, RecyclerView and add panel from the inflated view
 * by id after the base binding runs, and clears all three on unbind.
 */
package com.branolia.android.ui.module.bank_card.list;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.internal.Utils;

import com.branolia.android.R;
import com.branolia.android.ui.base.BaseFragment_ViewBinding;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class BankCardListFragment_ViewBinding<T extends BankCardListFragment> extends BaseFragment_ViewBinding<T> {

    @UiThread
    public BankCardListFragment_ViewBinding(T target, View source) {
        super(target, source.getContext());
        // Each lookup fails when its id is missing or the view has another type, naming the field
        // in the message.
        target.mPtrClassicFrameLayout = Utils.findRequiredViewAsType(source, R.id.ptrClassicFrameLayout,
                "field 'mPtrClassicFrameLayout'", PtrClassicFrameLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view,
                "field 'mRecyclerView'", RecyclerView.class);
        target.mAddLayout=Utils.findRequiredViewAsType(source, R.id.list_add_layout,
                "field 'mAddLayout'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        // Read before super.unbind so the target's fields can still be cleared afterward.
        T target = this.target;
        super.unbind();
        target.mPtrClassicFrameLayout = null;
        target.mRecyclerView = null;
        target.mAddLayout=null;
    }
}
