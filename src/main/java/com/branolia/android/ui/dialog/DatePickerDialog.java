/*
 * Date selection dialog that wraps the custom DatePicker. Callers set the type and year/month with
 * setType and setYearMonth before the view exists, because initView applies them once. The sure
 * button reports the picker's year, month and day to the listener and closes the dialog. On
 * view-state restore, the picker gets the saved date, or today's value for any part that is
 * missing or zero. onPause fills a private Bundle so a restore without a framework bundle still
 * finds the last confirmed date.
 */
package com.branolia.android.ui.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.view.View;

import butterknife.BindView;

import com.branolia.android.R;
import com.branolia.android.ui.dialog.base.BaseDialog;
import com.branolia.android.util.RxUtils;
import com.branolia.android.widget.DatePicker;

import java.util.Calendar;

/**
 * 日期选择弹框
 */

public class DatePickerDialog extends BaseDialog implements View.OnClickListener {

    @BindView(R.id.dialog_date_picker)
    DatePicker mDatePicker;

    /**
     * Captured when the dialog object is created, so the defaults for "today" use that moment
     * rather than the time of restore.
     */
    private Calendar calendar = Calendar.getInstance();
    /**
     * Set true only by the sure button, and false by cancel or onCancel. Only a confirmed dialog
     * saves its date.
     */
    private boolean confirmed;
    private int year;
    private int month;
    /**
     * Fallback bundle, filled in onPause and used by onViewStateRestored when the framework passes
     * null.
     */
    private Bundle savedState = new Bundle();
    /**
     * Passed to DatePicker.setType in initView. It stays 0 unless setType is called first.
     */
    private int type = 0;

    private static final String KEY_YEAR = "YEAR";
    private static final String KEY_MONTH = "MONTH";
    private static final String KEY_DAY = "DAY";

    private OnDateSetListener listener;

    public static DatePickerDialog newInstance(FragmentManager fm) {
        DatePickerDialog dialog = new DatePickerDialog();

        dialog.attachTo(fm);

        return dialog;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_date_picker;
    }

    /**
     * year and month here are whatever setYearMonth stored, or 0 if it was never called.
     */
    @Override
    public void initView(View view) {
        mDatePicker.setType(type);
        mDatePicker.setYearRange(year, month);

        RxUtils.bindClick(view.findViewById(R.id.dialog_cancel), this);
        RxUtils.bindClick(view.findViewById(R.id.dialog_sure), this);
    }

    private void dismissDialog() {
        dismiss();
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Must be called before the view is created to take effect.
     */
    public void setYearMonth(int year, int month) {
        this.year = year;
        this.month = month;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_cancel:
                confirmed = false;
                dismissDialog();
                break;
            case R.id.dialog_sure:
                confirmed = true;

                // With no listener, the date is still marked confirmed and is saved on pause, but
                // no caller is told.
                if (listener != null) {
                    listener.onDateSet(mDatePicker.getYear(), mDatePicker.getMonth(), mDatePicker.getDay());
                }

                dismissDialog();
                break;
        }
    }

    public void setOnDateSetListener(OnDateSetListener listener) {
        this.listener = listener;
    }

    /**
     * Talks to the picker directly, so it works only after the view is bound; before that,
     * mDatePicker is null.
     */
    public void setDate(int year, int month, int day) {
        mDatePicker.setDate(year, month, day);
    }

    @Override
    public void onPause() {
        super.onPause();

        // Reuses onSaveInstanceState to copy the confirmed date into savedState, so the private
        // bundle reflects the picker at each pause.
        onSaveInstanceState(savedState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // An unconfirmed dialog writes no date keys, so a later restore falls back to today.
        if (this.confirmed) {
            outState.putInt(KEY_YEAR, mDatePicker.getYear());
            outState.putInt(KEY_MONTH, mDatePicker.getMonth());
            outState.putInt(KEY_DAY, mDatePicker.getDay());
        }

        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);

        // The framework passes null when there is no saved state. savedState is never null, so the
        // bundle is always present after this.
        if (savedInstanceState == null) {
            savedInstanceState = savedState;
        }


        // Bundle.getInt returns 0 for missing keys, and each part treats 0 as "no value" on its
        // own.
        int year = 0;
        int month = 0;
        int day = 0;

        if (savedInstanceState != null) {
            year = savedInstanceState.getInt(KEY_YEAR);
            month = savedInstanceState.getInt(KEY_MONTH);
            day = savedInstanceState.getInt(KEY_DAY);
        }

        if (year == 0) {
            year = this.calendar.get(Calendar.YEAR);
        }

        // For example, with nothing saved, if Calendar.MONTH reads 2 the picker gets month 3.
        if (month == 0) {
            // Calendar month index is 0 based
            month = this.calendar.get(Calendar.MONTH) + 1;
        }

        if (day == 0) {
            day = this.calendar.get(Calendar.DAY_OF_MONTH);
        }

        mDatePicker.setDate(year, month, day);
    }

    /**
     * Cancelling the dialog clears confirmed, so no date is saved after it closes this way.
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);

        this.confirmed = false;
    }

    public interface OnDateSetListener {
        void onDateSet(int year, int month, int day);
    }
}
