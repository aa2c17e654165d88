/*
 * Binds the fragment's refresh layout and recycler view by id, and clears both fields again on
 * unbind after the base class has released its own bindings.
 */
package com.branolia.android.ui.module.car.list;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.branolia.android.R;
import com.branolia.android.ui.base.BaseFragment_ViewBinding;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

/**
 * 车辆售卖列表
 */

public class CarListFragment_ViewBinding<T extends CarListFragment> extends BaseFragment_ViewBinding<T> {

    @UiThread
    public CarListFragment_ViewBinding( T target, View source ) {
        super( target, source.getContext() );

        // findRequiredViewAsType throws if the id is missing or the view has another type, naming
        // the quoted field in its message.
        target.mPtrClassicFrameLayout = Utils.findRequiredViewAsType( source, R.id.ptrClassicFrameLayout,
              "field 'mPtrClassicFrameLayout'", PtrClassicFrameLayout.class );
        target.mRecyclerView = Utils.findRequiredViewAsType( source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class );
    }

    @Override
    public void unbind() {
        T target = this.target;

        super.unbind();

        target.mPtrClassicFrameLayout = null;
        target.mRecyclerView = null;
    }
}
