/*
 * Binds the limit list fragment's RecyclerView from the inflated view by id after the base binding
 * runs, and clears it on unbind.
 */
package com.branolia.android.ui.module.bank_card.limit_list;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.branolia.android.R;
import com.branolia.android.ui.base.BaseFragment_ViewBinding;

public class BankCardLimitListFragment_ViewBinding<T extends BankCardLimitListFragment> extends BaseFragment_ViewBinding<T> {

    @UiThread
    public BankCardLimitListFragment_ViewBinding(T target, View source) {
        super(target, source.getContext());
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view,
                "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        // Read before super.unbind so the target's field can still be cleared afterward.
        T target = this.target;
        super.unbind();
        target.mRecyclerView = null;
    }
}
