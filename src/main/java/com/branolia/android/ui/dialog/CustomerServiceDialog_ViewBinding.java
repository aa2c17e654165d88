/*
 * Binds the dialog's phone TextView field from the inflated layout and clears it on unbind. unbind
 * may run only once.
 */
package com.branolia.android.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.branolia.android.R;

public class CustomerServiceDialog_ViewBinding<T extends CustomerServiceDialog> implements Unbinder {

    protected T target;

    @UiThread
    public CustomerServiceDialog_ViewBinding(T target, View source) {
        this.target = target;

        // Throws if the layout lacks this id or the view there is not a TextView.
        target.mPhoneText = Utils.findRequiredViewAsType(source,
                R.id.customer_service_phone, "field 'mPhoneText'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;

        // Repeating unbind throws, because target was cleared the first time.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");

        target.mPhoneText = null;

        // Clearing target here makes any later unbind call fail.
        this.target = null;
    }
}
