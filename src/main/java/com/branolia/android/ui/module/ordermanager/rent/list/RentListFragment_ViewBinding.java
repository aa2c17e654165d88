/*
 * Binds the fragment's pull-to-refresh layout and RecyclerView from the inflated view and resolves
 * its four colors against the context theme; unbind clears the view references.
 */
package com.branolia.android.ui.module.ordermanager.rent.list;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.branolia.android.R;
import com.branolia.android.ui.base.BaseFragment_ViewBinding;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class RentListFragment_ViewBinding<T extends RentListFragment> extends BaseFragment_ViewBinding<T> {

    @UiThread
    public RentListFragment_ViewBinding(T target, View source) {
        super(target, source.getContext());

        // Each lookup fails with an exception if the id is missing or the view has another type.
        target.mPtrClassicFrameLayout = Utils.findRequiredViewAsType(source, R.id.ptrClassicFrameLayout, "field 'mPtrClassicFrameLayout'", PtrClassicFrameLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        Context context = source.getContext();
        Resources res = context.getResources();
        Resources.Theme theme = context.getTheme();
        // Colors are resolved with the theme so themed color resources yield the right value.
        target.mDividerLineBgColor = Utils.getColor(res, theme, R.color.color_bg);
        target.mUnpaidTxtColor = Utils.getColor(res, theme, R.color.color_r2);
        target.mNormalTxtColor = Utils.getColor(res, theme, R.color.color_w3);
        target.mCancelTxtColor = Utils.getColor(res, theme, R.color.color_w9);

    }

    @Override
    public void unbind() {
        // The target is kept in a local so its view fields can still be cleared after
        // super.unbind().
        T target = this.target;

        super.unbind();

        // Only the views are cleared; the color ints keep their values.
        target.mPtrClassicFrameLayout = null;
        target.mRecyclerView = null;

    }
}
