/*
 * Binds the dialog's ListView field from the inflated layout and clears it on unbind. A binding
 * can be unbound only once.
 */
package com.branolia.android.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.branolia.android.R;

public class CarRentPriceDialog_ViewBinding<T extends CarRentPriceDialog> implements Unbinder {

    protected T target;

    @UiThread
    public CarRentPriceDialog_ViewBinding(T target, View source) {
        this.target = target;

        // Throws if the layout has no view with this id, or if that view is not a ListView.
        target.mListView = Utils.findRequiredViewAsType(source,
                R.id.car_detail_bottom_list_view, "field 'mListView'", ListView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;

        // A second unbind finds target already null and throws.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");

        target.mListView = null;

        // Clearing target marks the binding as spent, so any further unbind fails.
        this.target = null;
    }
}
