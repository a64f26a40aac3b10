/*
 * Builds a year/month/day wheel dialog from NumberPickers, starting at today's date or at a parsed
 * start date. Year and month changes both run one listener, which resizes the day wheel to the
 * month's length and keeps the chosen day where it still fits. Confirm reads the wheels, formats
 * only the visible fields, closes the dialog, and then passes the result to whichever listener the
 * constructor stored. The nested Picker lets callers move the wheels afterwards with the same
 * clamping.
 */
package com.renvenix.golo3.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.Calendar;
import java.util.Locale;

/**
 * 日期选择对话框：年、月、日三个滚轮。
 * The optional string argument is either the date to start from ("yyyy-MM-dd", "yyyy-MM" or
 * "yyyy") or the fields to leave out ("day" picks a month, "month&amp;day" a year). Confirming hands
 * the date to the listener; the text result is "yyyy-MM-dd" (or "yyyy-MM", "yyyy" when fields are
 * left out) and months are counted from 1.
 */
public class DatePickerDialog extends Dialog {

    /**
     * 选中日期（文字）
     */
    public interface OnDateSetListener {
        void onDateSet(String result);
    }

    /**
     * 选中日期：月份从 1 开始；没有时间滚轮，hour、minute 为 0；args[0] 为日期文字
     */
    public interface OnDateSelectedListener {
        void back(int year, int month, int day, int hour, int minute, String... args);
    }

    /**
     * 设置滚轮显示的日期
     */
    public class Picker {
        /** month 从 0 开始（同 Calendar.MONTH） */
        public void setDate(int year, int month, int day) {
            // Each value is clamped to its wheel's range: setDate(2023, 1, 31) shows February and,
            // since that month has 28 days, day 28. Setting a value from code does not fire the
            // change listener, so the day range is reset here.
            yearPicker.setValue(Math.max(yearPicker.getMinValue(), Math.min(yearPicker.getMaxValue(), year)));
            monthPicker.setValue(Math.max(1, Math.min(12, month + 1)));
            dayPicker.setMaxValue(maxDay(yearPicker.getValue(), monthPicker.getValue()));
            dayPicker.setValue(Math.max(1, Math.min(dayPicker.getMaxValue(), day)));
        }
    }

    /** 滚轮 */
    public final Picker picker = new Picker();

    private OnDateSetListener onDateSetListener;
    private OnDateSelectedListener onDateSelectedListener;
    private NumberPicker yearPicker;
    private NumberPicker monthPicker;
    private NumberPicker dayPicker;
    /**
     * Cleared from hiddenFields in build(); hiding the month also hides the day wheel.
     */
    private boolean showMonth = true;
    private boolean showDay = true;

    public DatePickerDialog(Context context, OnDateSetListener listener) {
        this(context, listener, null, null);
    }

    /**
     * A string made only of letters and '&', such as "day", counts as hidden fields; anything
     * else, such as "2020-05", counts as a date.
     */
    public DatePickerDialog(Context context, OnDateSetListener listener, String dateOrHiddenFields) {
        this(context, listener, isHiddenFields(dateOrHiddenFields) ? null : dateOrHiddenFields,
                isHiddenFields(dateOrHiddenFields) ? dateOrHiddenFields : null);
    }

    public DatePickerDialog(Context context, OnDateSetListener listener, String date, String hiddenFields) {
        super(context);
        this.onDateSetListener = listener;
        build(context, date, hiddenFields);
    }

    public DatePickerDialog(Context context, OnDateSelectedListener listener) {
        this(context, listener, null, null);
    }

    public DatePickerDialog(Context context, OnDateSelectedListener listener, String dateOrHiddenFields) {
        this(context, listener, isHiddenFields(dateOrHiddenFields) ? null : dateOrHiddenFields,
                isHiddenFields(dateOrHiddenFields) ? dateOrHiddenFields : null);
    }

    public DatePickerDialog(Context context, OnDateSelectedListener listener, String date, String hiddenFields) {
        super(context);
        this.onDateSelectedListener = listener;
        build(context, date, hiddenFields);
    }

    /**
     * null, and any string containing digits or dashes, is treated as a date rather than a field
     * list.
     */
    private static boolean isHiddenFields(String s) {
        return s != null && s.matches("[a-zA-Z&]+");
    }

    private void build(Context context, String date, String hiddenFields) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (hiddenFields != null) {
            // These are plain substring checks, so "month" alone hides the month, and the day with
            // it.
            showDay = !hiddenFields.contains("day");
            showMonth = !hiddenFields.contains("month");
        }
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        // Calendar months start at 0, while the wheels use 1 to 12.
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        if (date != null) {
            // Splits on '-', '/', '.' or space, so "2020-05" sets year 2020 and month 5 and keeps
            // today's day. A bad number stops parsing at that field and keeps the fields parsed
            // before it.
            String[] parts = date.trim().split("[-/. ]");
            try {
                if (parts.length > 0 && parts[0].length() > 0) year = Integer.parseInt(parts[0]);
                if (parts.length > 1) month = Integer.parseInt(parts[1]);
                if (parts.length > 2) day = Integer.parseInt(parts[2]);
            } catch (NumberFormatException e) {
                // not a date: the current date stays
            }
        }
        float density = context.getResources().getDisplayMetrics().density;
        int pad = (int) (12 * density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        LinearLayout pickers = new LinearLayout(context);
        pickers.setOrientation(LinearLayout.HORIZONTAL);
        pickers.setGravity(Gravity.CENTER);
        pickers.setPadding(pad, pad, pad, pad);
        yearPicker = picker(context, 1900, 2100, year);
        monthPicker = picker(context, 1, 12, Math.max(1, Math.min(12, month)));
        // Starts at day 1 because the range is only known at this point; the next line clamps the
        // parsed day, so "2021-02-30" shows 28.
        dayPicker = picker(context, 1, maxDay(year, month), 1);
        dayPicker.setValue(Math.max(1, Math.min(dayPicker.getMaxValue(), day)));
        NumberPicker.OnValueChangeListener changeListener = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // For example, 31 March moved to February 2024 becomes 29. The day is clamped
                // before the new maximum is applied.
                int max = maxDay(yearPicker.getValue(), monthPicker.getValue());
                int current = Math.min(dayPicker.getValue(), max);
                dayPicker.setMaxValue(max);
                dayPicker.setValue(current);
            }
        };
        // Only the year and month change the length of the month, so the day wheel needs no
        // listener.
        yearPicker.setOnValueChangedListener(changeListener);
        monthPicker.setOnValueChangedListener(changeListener);
        pickers.addView(yearPicker);
        pickers.addView(monthPicker);
        pickers.addView(dayPicker);
        monthPicker.setVisibility(showMonth ? View.VISIBLE : View.GONE);
        // The day wheel shows only together with the month, since confirm reports no day without a
        // month.
        dayPicker.setVisibility(showMonth && showDay ? View.VISIBLE : View.GONE);
        root.addView(pickers);

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        Button cancel = new Button(context);
        cancel.setText(android.R.string.cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel closes the dialog without calling any listener.
                dismiss();
            }
        });
        Button ok = new Button(context);
        ok.setText(android.R.string.ok);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirm();
            }
        });
        buttons.addView(cancel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        buttons.addView(ok, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        root.addView(buttons);
        setContentView(root);
    }

    private NumberPicker picker(Context context, int min, int max, int value) {
        NumberPicker picker = new NumberPicker(context);
        picker.setMinValue(min);
        picker.setMaxValue(max);
        picker.setValue(Math.max(min, Math.min(max, value)));
        // Blocks focus on the picker's inner text field, so values change by scrolling rather than
        // typing.
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        return picker;
    }

    /**
     * Clearing first drops the current time fields. The month is 1-based here, so maxDay(2024, 2)
     * is 29.
     */
    private static int maxDay(int year, int month) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(Calendar.YEAR, year);
        c.set(Calendar.MONTH, month - 1);
        return c.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    private void confirm() {
        int year = yearPicker.getValue();
        // Hidden fields are reported as 0.
        int month = showMonth ? monthPicker.getValue() : 0;
        int day = showMonth && showDay ? dayPicker.getValue() : 0;
        String result;
        if (!showMonth) {
            result = String.valueOf(year);
        } else if (!showDay) {
            result = String.format(Locale.getDefault(), "%04d-%02d", year, month);
        } else {
            // For example, 2024, 3, 5 gives "2024-03-05"; with the day hidden it gives "2024-03",
            // and with the month hidden just "2024".
            result = String.format(Locale.getDefault(), "%04d-%02d-%02d", year, month, day);
        }
        // The dialog closes before the listeners run, and both listeners get the same year, month,
        // day and text.
        dismiss();
        if (onDateSetListener != null) {
            onDateSetListener.onDateSet(result);
        }
        if (onDateSelectedListener != null) {
            // Hour and minute are always 0 because there is no time wheel; the text is passed as
            // args[0].
            onDateSelectedListener.back(year, month, day, 0, 0, result);
        }
    }
}
