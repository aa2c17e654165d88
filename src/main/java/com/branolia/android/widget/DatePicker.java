/*
 * Shows up to three wheels for year, month and day, and keeps the day wheel's list sized to the
 * selected month. The constructor reads which wheels to show; onFinishInflate builds the year and
 * month lists, inflates and binds the child views, then calls setType. setType shows or hides
 * wheels and labels, loads the year and month data and registers this view as the selection
 * listener. setDate and the listener both rebuild the shared days list from daysInMonth. The
 * getters parse the selected string of each wheel, so onFinishInflate must have run before any of
 * them.
 */
package com.branolia.android.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.branolia.android.R;
import com.branolia.android.StyleableAttrs;
import com.branolia.android.widget.wheelpicker.WheelPicker;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 日期选择控件.
 * 类型:
 * 0 - 年，月，日 (默认)
 * 1 - 年，月
 * 2 - 年，日
 * 3 - 月，日
 * 4 - 年
 * 5 - 月
 * 6 - 日
 */
public class DatePicker extends LinearLayout implements WheelPicker.OnItemSelectedListener{
    public static final int TYPE_0 = 0; // 年，月，日(默认)
    public static final int TYPE_1 = 1; // 年，月
    public static final int TYPE_2 = 2; // 年，日
    public static final int TYPE_3 = 3; // 月，日
    public static final int TYPE_4 = 4; // 年
    public static final int TYPE_5 = 5; // 月
    public static final int TYPE_6 = 6; // 日
    /**
     * Same wheels as TYPE_1, but setType swaps which views act as year and month and swaps their
     * labels.
     */
    public static final int TYPE_7 = 7; // 年，月

    /* child view */
    private WheelPicker yearPicker;
    private WheelPicker monthPicker;
    private WheelPicker dayPicker;
    private LinearLayout dateLabelLayout;
    private TextView yearLabel;
    private TextView monthLabel;
    private TextView dayLabel;

    /* data */
    private List<String> years; // 1900 - 2100
    private List<String> months; // 1 - 12
    private List<String> days; // 1 - 31

    /**
     * Read from XML before inflation and applied by onFinishInflate; a value setType does not list
     * falls through its switch and shows all three wheels.
     */
    private int type = TYPE_0;
    /**
     * Zero means unset: buildYears then uses 1900 for the lower bound or 2100 for the upper bound.
     */
    private int minYear, maxYear;
    private boolean labelsVisible = false;
    /**
     * Captured at construction; setDate takes its fallback year, month and day from this instant.
     */
    private Calendar calendar = Calendar.getInstance();

    public DatePicker(Context context) {
        this(context, null);
    }

    public DatePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadAttributes(context, attrs);
    }

    /**
     * Indices 0 and 1 of the DatePicker styleable hold the type and the label visibility; the
     * array is recycled right after reading.
     */
    private void loadAttributes(Context context, AttributeSet attrs) {
        TypedArray arr = context.obtainStyledAttributes(attrs, StyleableAttrs.Styleable.DatePicker);
        type = arr.getInt(0, TYPE_0);
        labelsVisible = arr.getBoolean(1, false);
        arr.recycle();
    }

    /**
     * Parses the string at the selected position of whichever view yearPicker points to, which is
     * the month-id wheel under TYPE_7.
     */
    public int getYear() {
        return Integer.parseInt(
                (String) yearPicker.getData().get(yearPicker.getSelectedItemPosition()));
    }

    /**
     * Month strings are zero-padded, so "05" parses to 5.
     */
    public int getMonth() {
        return Integer.parseInt(
                (String) monthPicker.getData().get(monthPicker.getSelectedItemPosition()));
    }

    /**
     * Reads the day wheel's data, which holds entries only after setDate or clampDay has filled
     * the days list.
     */
    public int getDay() {
        return Integer.parseInt(
                (String) dayPicker.getData().get(dayPicker.getSelectedItemPosition()));
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The year and month lists must exist before setType, because setType hands them to the
        // wheels through populateWheels.
        buildYears();
        buildMonths();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Inflates the wheels and labels directly into this layout, so the findViewById calls
        // below find them.
        inflater.inflate(R.layout.date_picker, this);
        yearPicker = (WheelPicker) findViewById(R.id.year);
        monthPicker = (WheelPicker) findViewById(R.id.month);
        dayPicker = (WheelPicker) findViewById(R.id.day);
        dateLabelLayout = (LinearLayout) findViewById(R.id.dp_tv_layout);
        yearLabel = (TextView) findViewById(R.id.dp_tv1);
        monthLabel = (TextView) findViewById(R.id.dp_tv2);
        dayLabel = (TextView) findViewById(R.id.dp_tv3);
        // Applies the type read from XML now that the views exist.
        setType(type);
    }

    /**
     * Only year and month get data here; the day wheel's list is set by setDate and clampDay.
     */
    private void populateWheels() {
        yearPicker.setData(years);
        monthPicker.setData(months);
    }

    /**
     * 控制是哪些类型
     * @param type
     */
    public void setType(int type) {
        // Each case starts from all three wheels visible with labels 年, 月, 日; TYPE_0 and any
        // unlisted value keep that.
        this.type = type;
        int yearVisible = View.VISIBLE, monthVisible = View.VISIBLE, dayVisible = View.VISIBLE;
        String yearStr = "年", monthStr = "月", dayStr = "日";
        switch (this.type) {
            case TYPE_1:
                yearVisible = View.VISIBLE;
                monthVisible = View.VISIBLE;
                dayVisible = View.GONE;
                break;
            case TYPE_2:
                yearVisible = View.VISIBLE;
                monthVisible = View.GONE;
                dayVisible = View.VISIBLE;
                break;
            case TYPE_3:
                yearVisible = View.GONE;
                monthVisible = View.VISIBLE;
                dayVisible = View.VISIBLE;
                break;
            case TYPE_4:
                yearVisible = View.VISIBLE;
                monthVisible = View.GONE;
                dayVisible = View.GONE;
                break;
            case TYPE_5:
                yearVisible = View.GONE;
                monthVisible = View.VISIBLE;
                dayVisible = View.GONE;
                break;
            case TYPE_6:
                yearVisible = View.GONE;
                monthVisible = View.GONE;
                dayVisible = View.VISIBLE;
                break;
            case TYPE_7:
                // 年月位置互换
                yearVisible = View.VISIBLE;
                monthVisible = View.VISIBLE;
                dayVisible = View.GONE;
                // Rebinding the fields means getYear, setDate and clampDay use the wheel with id
                // month from here on, and populateWheels below loads the year list into it.
                yearPicker = (WheelPicker) findViewById(R.id.month);
                monthPicker = (WheelPicker) findViewById(R.id.year);
                yearStr = "月";
                monthStr = "年";
                break;
        }
        yearPicker.setVisibility(yearVisible);
        monthPicker.setVisibility(monthVisible);
        dayPicker.setVisibility(dayVisible);
        yearLabel.setVisibility(yearVisible);
        monthLabel.setVisibility(monthVisible);
        dayLabel.setVisibility(dayVisible);
        yearLabel.setText(yearStr);
        monthLabel.setText(monthStr);
        dayLabel.setText(dayStr);

        // The label row is shown or hidden as a whole by labelsVisible, apart from the per-label
        // visibility set above.
        if (labelsVisible) {
            dateLabelLayout.setVisibility(View.VISIBLE);
        } else {
            dateLabelLayout.setVisibility(View.GONE);
        }
        populateWheels();
        // Listeners are set on every setType call; onItemSelected tells the wheels apart by view
        // id.
        yearPicker.setOnItemSelectedListener(this);
        monthPicker.setOnItemSelectedListener(this);
        dayPicker.setOnItemSelectedListener(this);
    }

    public void setDate(int year, int month, int day) {
        // Each out-of-range part falls back on its own to the value from calendar; calendar months
        // are zero-based, hence the +1.
        if (year < 1900 || year > 2100) year = calendar.get(Calendar.YEAR);
        if (month < 1 || month > 12) month = calendar.get(Calendar.MONTH) + 1;
        if (day < 1 || day > 31) day = calendar.get(Calendar.DAY_OF_MONTH);
        // 年
        yearPicker.setSelectedItemPosition(years.indexOf(twoDigit(year)));
        // 月
        monthPicker.setSelectedItemPosition(months.indexOf(twoDigit(month)));
        // 日
        setDayData(daysInMonth(year, month));
        dayPicker.setData(days);
        // Days are rebuilt for the chosen month before selecting: for 2023, 2, 31 the list has 28
        // entries, Math.min gives 28, and "28" sits at index 27.
        dayPicker.setSelectedItemPosition(days.indexOf(twoDigit(Math.min(day, days.size()))));
    }

    private void buildYears() {
        // Reuses the existing list object when there is one, clearing and refilling it in place.
        if (years == null) years = new ArrayList<>();
        else years.clear();
        // With setYearRange(2000, 0) the list runs 2000 to 2100; years are stored unpadded.
        int start = minYear == 0 ? 1900 : minYear;
        int end = maxYear == 0 ? 2100 : maxYear;
        for (int i = start; i <= end; i++) {
            years.add(String.valueOf(i));
        }
    }

    /**
     * Does not call setData on the wheel itself; populateWheels in setType does that.
     */
    public void setYearRange(int minYear, int maxYear) {
        this.minYear = minYear;
        this.maxYear = maxYear;
        buildYears();
    }

    private void buildMonths() {
        // Months are stored zero-padded, "01" to "12", which is why lookups go through twoDigit.
        months = new ArrayList<>();
        for (int i = 1; i <= 12; i ++) {
            months.add(twoDigit(i));
        }
    }

    private void setDayData(int dayCount) {
        // Clears in place like buildYears; a dayCount of 30 yields "01" to "30".
        if (days == null) days = new ArrayList<>();
        else days.clear();
        for (int i = 1; i <= dayCount; i ++) {
            days.add(twoDigit(i));
        }
    }

    private String twoDigit(int x) {
        // Negative input becomes 0; 7 gives "07", 12 gives "12", and 2024 gives "2024" unchanged,
        // so the same helper serves year lookups.
        if (x < 0) x = 0;
        return (x < 10) ? ("0" + x) : ("" + x);
    }

    /**
     * 是否是闰年
     */
    private boolean isLeapYear(int year) {
        // Gregorian rule: 2000 is leap (divisible by 400), 1900 is not (by 100 but not 400), 2024
        // is leap, 2023 is not.
        return ((year % 100 == 0 && year % 400 == 0)
                || (year % 100 != 0 && year % 4 == 0));
    }

    /**
     * 每个月有多少天
     */
    private int daysInMonth(int year, int month) {
        int days;
        // Any month other than 2 and the seven listed, including values outside 1 to 12, gets 30.
        if (month == 2) {
            days = isLeapYear(year) ? 29 : 28;
        } else if (month == 1 || month == 3 || month == 5 || month == 7
                || month == 8 || month == 10 || month == 12) {
            days = 31;
        } else {
            days = 30;
        }
        return days;
    }

    @Override
    public void onItemSelected(WheelPicker picker, Object data, int position) {
        // Stays 0 for a wheel id not listed, so such a wheel is reset to its first item.
        int index = 0;
        // Under TYPE_7 the ids stay as laid out while the year and month fields are swapped; both
        // ids lead to clampDay, so the day list is refreshed either way.
        switch (picker.getId()) {
            case R.id.year:
                clampDay();
                index = picker.getData().indexOf(data);
                break;
            case R.id.month:
                clampDay();
                index = picker.getData().indexOf(data);
                break;
            case R.id.day:
                index = picker.getData().indexOf(data);
                break;
        }
        // Re-selects the position found by looking the selected data up in the wheel's own list.
        picker.setSelectedItemPosition(index);
    }

    /**
     * After a year or month change: Jan 31 then Feb 2023 rebuilds 28 days and, since 31 > 28,
     * selects index 27, day 28; a day of 15 stays at index 14.
     */
    private void clampDay() {
        // Skipped when the day wheel is hidden, as in TYPE_1, TYPE_4, TYPE_5 and TYPE_7.
        if (dayPicker.getVisibility() != View.VISIBLE) return;
        // Read before setDayData rebuilds the list, so the old selection is kept; a null list
        // means no day was ever set and 1 is assumed.
        int day = days == null ? 1 : getDay();
        int maxDay = daysInMonth(getYear(), getMonth());
        setDayData(maxDay);
        dayPicker.setData(days);
        if (day > maxDay) {
            int index = maxDay - 1;
            dayPicker.setSelectedItemPosition(index);
        } else {
            int index = day - 1;
            dayPicker.setSelectedItemPosition(index);
        }
    }
}
