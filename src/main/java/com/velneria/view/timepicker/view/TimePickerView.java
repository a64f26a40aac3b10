/*
 * Shows a dialog pinned to the bottom of the screen, with cancel and OK buttons above five
 * NumberPicker wheels for year, month, day, hour and minute. The Type chooses which wheels are
 * visible, but all five exist and keep values. OK builds a Date from the wheels through getTime,
 * passes it to the listener and closes the dialog.
 */
package com.velneria.view.timepicker.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.Calendar;
import java.util.Date;

/**
 * 底部弹出的日期选择（年月日 / 年月），确定后回调 OnTimeSelectListener
 */
public class TimePickerView {

    /**
     * Visible wheels by type: ALL shows all five, YEAR_MONTH_DAY the three date wheels, HOURS_MINS
     * hour and minute, MONTH_DAY_HOUR_MIN all but year, and YEAR_MONTH year and month.
     */
    public enum Type {
        ALL, YEAR_MONTH_DAY, HOURS_MINS, MONTH_DAY_HOUR_MIN, YEAR_MONTH
    }

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date);
    }

    private final Context context;
    private final Type type;
    private final Dialog dialog;
    private final NumberPicker year;
    private final NumberPicker month;
    private final NumberPicker day;
    private final NumberPicker hour;
    private final NumberPicker minute;
    private int startYear = 1900;
    private int endYear = 2100;
    private OnTimeSelectListener timeSelectListener;

    public TimePickerView(Context context, Type type) {
        this.context = context;
        this.type = type;
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xffffffff);

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        Button cancel = new Button(context);
        cancel.setText(android.R.string.cancel);
        Button submit = new Button(context);
        submit.setText(android.R.string.ok);
        View space = new View(context);
        buttons.addView(cancel);
        // A zero-width view with weight 1 takes the leftover width, pushing cancel to the left
        // edge and OK to the right.
        buttons.addView(space, new LinearLayout.LayoutParams(0, 1, 1));
        buttons.addView(submit);
        root.addView(buttons);

        LinearLayout wheels = new LinearLayout(context);
        wheels.setOrientation(LinearLayout.HORIZONTAL);
        wheels.setGravity(Gravity.CENTER);
        // Hidden wheels still hold values, and getTime reads the year and month wheels even when
        // they are hidden.
        year = addPicker(wheels, type != Type.HOURS_MINS && type != Type.MONTH_DAY_HOUR_MIN);
        month = addPicker(wheels, type != Type.HOURS_MINS);
        day = addPicker(wheels, type != Type.HOURS_MINS && type != Type.YEAR_MONTH);
        hour = addPicker(wheels, type == Type.ALL || type == Type.HOURS_MINS || type == Type.MONTH_DAY_HOUR_MIN);
        minute = addPicker(wheels, type == Type.ALL || type == Type.HOURS_MINS || type == Type.MONTH_DAY_HOUR_MIN);
        root.addView(wheels);

        month.setMinValue(1);
        month.setMaxValue(12);
        hour.setMinValue(0);
        hour.setMaxValue(23);
        minute.setMinValue(0);
        minute.setMaxValue(59);
        // The ranges must be in place before setTime runs at the end of the constructor, or the
        // values assigned there would be clamped to the wheels' default range.
        year.setMinValue(startYear);
        year.setMaxValue(endYear);
        NumberPicker.OnValueChangeListener dayRange = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                resetDays();
            }
        };
        // Only year and month change the number of days, so the day wheel needs no listener of its
        // own.
        year.setOnValueChangedListener(dayRange);
        month.setOnValueChangedListener(dayRange);

        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (timeSelectListener != null) {
                    timeSelectListener.onTimeSelect(getTime());
                }
                dismiss();
            }
        });
        setTime(new Date());
    }

    private NumberPicker addPicker(LinearLayout parent, boolean visible) {
        NumberPicker picker = new NumberPicker(context);
        // Blocking descendant focus keeps the wheel's inner text field from taking focus, so
        // values change by scrolling rather than by typing.
        picker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        picker.setVisibility(visible ? View.VISIBLE : View.GONE);
        parent.addView(picker);
        return picker;
    }

    private void resetDays() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        // Clearing first removes leftover time fields, and day 1 keeps the month from rolling
        // over. getActualMaximum then gives 31 for month 1, 30 for month 4, and 28 or 29 for month
        // 2.
        calendar.set(year.getValue(), month.getValue() - 1, 1);
        day.setMinValue(1);
        // Lowering the maximum below the current day moves the day to the new last day, so 31
        // becomes 30 after a switch to month 4.
        day.setMaxValue(calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    /** 可选年份范围 */
    public void setRange(int startYear, int endYear) {
        this.startYear = startYear;
        this.endYear = endYear;
        year.setMinValue(startYear);
        year.setMaxValue(endYear);
        // The year wheel may have just been clamped to the new bounds, so the day range is
        // recomputed for that year.
        resetDays();
    }

    /** 设置选中的时间，null 为当前时间 */
    public void setTime(Date date) {
        Calendar calendar = Calendar.getInstance();
        if (date != null) {
            calendar.setTime(date);
        }
        // A year outside startYear..endYear is pulled to the nearest bound; 1850 becomes 1900 with
        // the default range.
        year.setValue(Math.max(startYear, Math.min(endYear, calendar.get(Calendar.YEAR))));
        month.setValue(calendar.get(Calendar.MONTH) + 1);
        // Setting values from code does not fire the change listeners, so the day range is
        // recomputed here, before the day is assigned.
        resetDays();
        day.setValue(calendar.get(Calendar.DAY_OF_MONTH));
        hour.setValue(calendar.get(Calendar.HOUR_OF_DAY));
        minute.setValue(calendar.get(Calendar.MINUTE));
    }

    /** 当前选中的时间 */
    public Date getTime() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        // YEAR_MONTH always yields the first of the month, and hidden hour or minute wheels count
        // as 0. Seconds are 0, and after clear so are milliseconds.
        int d = type == Type.YEAR_MONTH ? 1 : day.getValue();
        int h = hour.getVisibility() == View.VISIBLE ? hour.getValue() : 0;
        int m = minute.getVisibility() == View.VISIBLE ? minute.getValue() : 0;
        calendar.set(year.getValue(), month.getValue() - 1, d, h, m, 0);
        return calendar.getTime();
    }

    /** 是否循环滚动 */
    public void setCyclic(boolean cyclic) {
        year.setWrapSelectorWheel(cyclic);
        month.setWrapSelectorWheel(cyclic);
        day.setWrapSelectorWheel(cyclic);
        hour.setWrapSelectorWheel(cyclic);
        minute.setWrapSelectorWheel(cyclic);
    }

    /** 点外部或返回键能否关闭 */
    public void setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelable);
    }

    public void setOnTimeSelectListener(OnTimeSelectListener timeSelectListener) {
        this.timeSelectListener = timeSelectListener;
    }

    public void show() {
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    public void dismiss() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }
}
