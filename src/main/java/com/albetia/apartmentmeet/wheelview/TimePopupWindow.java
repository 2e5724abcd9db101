/*
 * Builds a bottom pop-up in code with a cancel/confirm header and five NumberPicker wheels for
 * year, month, day, hour and minute. Type hides the three date wheels or the two time wheels, but
 * every wheel still exists and holds a value. The showAtLocation overload that takes a Date loads
 * it into the shared Calendar and the wheels, and any change of year or month re-limits the day
 * wheel to that month's length. Confirm copies all five wheels back into the same Calendar, so
 * hidden wheels return the opening date's values.
 */
package com.albetia.apartmentmeet.wheelview;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.albetia.apartmentmeet.R;
import com.albetia.hhbaseutils.HHDensityUtils;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Bottom window with date and/or time wheels; confirming reports the chosen time. Fields without
 * a wheel keep the values of the date the window was opened with.
 */
public class TimePopupWindow extends PopupWindow {
    /**
     * Shared by showAtLocation and the confirm click; the confirm click overwrites every field
     * down to milliseconds.
     */
    private final Calendar calendar = Calendar.getInstance();
    private final NumberPicker yearPicker;
    private final NumberPicker monthPicker;
    /**
     * Range is 1 up to the shown month's length, kept up to date by updateDayRange.
     */
    private final NumberPicker dayPicker;
    private final NumberPicker hourPicker;
    private final NumberPicker minutePicker;
    private OnTimeSelectListener onTimeSelectListener;

    /**
     * ALL shows all five wheels, YEAR_MONTH_DAY only the three date wheels, HOURS_MINS only hour
     * and minute.
     */
    public enum Type {
        ALL, YEAR_MONTH_DAY, HOURS_MINS
    }

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date);
    }

    public TimePopupWindow(Context context, Type type) {
        super(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(ContextCompat.getColor(context, R.color.white));

        LinearLayout topLayout = new LinearLayout(context);
        TextView cancelTextView = newButton(context, R.string.cancel);
        topLayout.addView(cancelTextView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        TextView sureTextView = newButton(context, R.string.sure);
        topLayout.addView(sureTextView);
        layout.addView(topLayout);

        LinearLayout wheelLayout = new LinearLayout(context);
        boolean showDate = type != Type.HOURS_MINS;
        boolean showTime = type != Type.YEAR_MONTH_DAY;
        // Years default to 1900 through 2100 until setRange changes them; months run 1 to 12, not
        // the 0-based Calendar months.
        yearPicker = newPicker(wheelLayout, showDate, 1900, 2100);
        monthPicker = newPicker(wheelLayout, showDate, 1, 12);
        // 31 is only the starting maximum; updateDayRange narrows it once a date is loaded.
        dayPicker = newPicker(wheelLayout, showDate, 1, 31);
        hourPicker = newPicker(wheelLayout, showTime, 0, 23);
        minutePicker = newPicker(wheelLayout, showTime, 0, 59);
        layout.addView(wheelLayout);

        NumberPicker.OnValueChangeListener monthChange = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                updateDayRange();
            }
        };
        // Year matters as well as month because February's length depends on leap years: 2024-02
        // allows 29 days, 2023-02 only 28.
        yearPicker.setOnValueChangedListener(monthChange);
        monthPicker.setOnValueChangedListener(monthChange);
        cancelTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        sureTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (onTimeSelectListener != null) {
                    // The month wheel holds 1 to 12 and Calendar wants 0 to 11, hence the minus
                    // one. Example: wheels 2024, 3, 15, 9, 5 give 2024-03-15 09:05:00 in the
                    // default time zone.
                    calendar.set(yearPicker.getValue(), monthPicker.getValue() - 1, dayPicker.getValue(),
                            hourPicker.getValue(), minutePicker.getValue(), 0);
                    // The six-field set leaves milliseconds as they were, so they are cleared
                    // separately.
                    calendar.set(Calendar.MILLISECOND, 0);
                    onTimeSelectListener.onTimeSelect(calendar.getTime());
                }
            }
        });

        setContentView(layout);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setAnimationStyle(R.style.hh_window_share_anim);
        setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(context, R.color.transparent)));
    }

    /**
     * The years the year wheel offers.
     */
    public void setRange(int startYear, int endYear) {
        // Set this before showAtLocation so the year loaded there falls inside these bounds.
        yearPicker.setMinValue(startYear);
        yearPicker.setMaxValue(endYear);
    }

    public void setOnTimeSelectListener(OnTimeSelectListener onTimeSelectListener) {
        this.onTimeSelectListener = onTimeSelectListener;
    }

    /**
     * Shows the window with the wheels set to the given date.
     */
    public void showAtLocation(View parent, int gravity, int x, int y, Date date) {
        // Only this overload loads a date; the plain four-argument showAtLocation keeps whatever
        // values the wheels already hold.
        calendar.setTime(date);
        yearPicker.setValue(calendar.get(Calendar.YEAR));
        monthPicker.setValue(calendar.get(Calendar.MONTH) + 1);
        // NumberPicker.setValue does not fire the value-change listener, so the day range is
        // updated by hand. It runs before the day is set so that a day such as 31 is not held to
        // the previous month's maximum.
        updateDayRange();
        dayPicker.setValue(calendar.get(Calendar.DAY_OF_MONTH));
        hourPicker.setValue(calendar.get(Calendar.HOUR_OF_DAY));
        minutePicker.setValue(calendar.get(Calendar.MINUTE));
        showAtLocation(parent, gravity, x, y);
    }

    /**
     * Finds the number of days in the month shown on the year and month wheels. Example: year
     * 2023, month 2 becomes Calendar month 1 and gives 28, while 2024 gives 29. Lowering the
     * maximum below the current day pulls the day wheel down, so 31 becomes 28.
     */
    private void updateDayRange() {
        Calendar month = Calendar.getInstance();
        // clear drops the current time and every other field, so only year, month and day 1 count.
        month.clear();
        month.set(yearPicker.getValue(), monthPicker.getValue() - 1, 1);
        dayPicker.setMaxValue(month.getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    private static NumberPicker newPicker(LinearLayout parent, boolean shown, int min, int max) {
        NumberPicker picker = new NumberPicker(parent.getContext());
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        picker.setMinValue(min);
        picker.setMaxValue(max);
        picker.setFormatter(new NumberPicker.Formatter() {
            @Override
            public String format(int value) {
                // Pads to two digits, so 5 shows as 05, while years print unchanged; Locale.US
                // keeps the digits ASCII whatever the default locale is.
                return String.format(Locale.US, "%02d", value);
            }
        });
        // Hidden wheels are GONE, so the visible ones split the row's width by their equal
        // weights.
        picker.setVisibility(shown ? View.VISIBLE : View.GONE);
        parent.addView(picker, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return picker;
    }

    private static TextView newButton(Context context, int textId) {
        TextView textView = new TextView(context);
        int padding = HHDensityUtils.dip2px(context, 12);
        textView.setPadding(padding, padding, padding, padding);
        textView.setText(textId);
        textView.setTextColor(ContextCompat.getColor(context, R.color.black_text));
        return textView;
    }
}
