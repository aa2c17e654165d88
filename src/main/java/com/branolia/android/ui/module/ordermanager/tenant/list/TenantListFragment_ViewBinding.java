/*
 * Fills TenantListFragment's bound fields from a source view. The refresh layout and RecyclerView
 * are looked up by id as required views of the given types. The four colour ints are resolved from
 * resources using the context's theme.
 */
package com.branolia.android.ui.module.ordermanager.tenant.list;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.branolia.android.R;
import com.branolia.android.ui.base.BaseFragment_ViewBinding;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class TenantListFragment_ViewBinding<T extends TenantListFragment> extends BaseFragment_ViewBinding<T> {

    @UiThread
    public TenantListFragment_ViewBinding(T target, View source) {
        super(target, source.getContext());
        // findRequiredViewAsType fails, naming the quoted field, if the id is missing or the view
        // has another type.
        target.mPtrClassicFrameLayout = Utils.findRequiredViewAsType(source, R.id.ptrClassicFrameLayout, "field 'mPtrClassicFrameLayout'", PtrClassicFrameLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);

        Context context = source.getContext();
        Resources res = context.getResources();
        Resources.Theme theme = context.getTheme();
        target.mDividerLineBgColor = Utils.getColor(res, theme, R.color.color_bg);
        target.mNormalTxtColor = Utils.getColor(res, theme, R.color.color_w3);
        target.mCancelTxtColor = Utils.getColor(res, theme, R.color.color_w9);
        target.mStatusWaitTxtColor = Utils.getColor(res, theme, R.color.color_r1);
    }

    @Override
    public void unbind() {
        // The target is read before super.unbind() and then used to clear the two view fields; the
        // colour ints are left as resolved.
        T target = this.target;
        super.unbind();

        target.mPtrClassicFrameLayout = null;
        target.mRecyclerView = null;
    }
}
