/*
 * Binds the dialog's DatePicker field from the inflated layout and clears it on unbind. unbind may
 * run only once.
 */
package com.branolia.android.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.branolia.android.R;
import com.branolia.android.widget.DatePicker;

public class DatePickerDialog_ViewBinding<T extends DatePickerDialog> implements Unbinder {

    protected T target;

    @UiThread
    public DatePickerDialog_ViewBinding(T target, View source) {
        this.target = target;

        // Throws if the layout lacks this id or the view there is not a DatePicker.
        target.mDatePicker = Utils.findRequiredViewAsType(source,
                R.id.dialog_date_picker, "field 'mDatePicker'", DatePicker.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;

        // A second unbind finds target already null and throws.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");

        target.mDatePicker = null;

        // Clearing target marks the binding as spent for any later unbind.
        this.target = null;
    }
}
