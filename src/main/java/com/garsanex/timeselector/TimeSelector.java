/*
 * Builds a dialog in code with cancel and OK buttons and three NumberPicker wheels for day, hour
 * and minute, and lets the user pick a time between two bounds parsed from "yyyy-MM-dd HH:mm"
 * text. The constructor parses the bounds, lists every calendar day from start to end in days, and
 * wires the day and hour wheels to updateRanges, which narrows the hour and minute ranges on the
 * first and last day so the choice cannot leave the bounds. OK builds the chosen time from the
 * three wheels through getSelected, dismisses the dialog and passes the formatted text to the
 * handler. setTitle, setIsLoop and disScrollUnit are meant for the time between construction and
 * show.
 */
package com.garsanex.timeselector;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.garsanex.timeselector.Utils.DateUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 时间选择对话框：在开始时间与结束时间（格式 "yyyy-MM-dd HH:mm"）之间选择日期、小时和分钟，
 * 确定后把 "yyyy-MM-dd HH:mm" 交给 ResultHandler
 */
public class TimeSelector {

    public interface ResultHandler {
        void handle(String time);
    }

    /**
     * Units that disScrollUnit can lock.
     */
    public enum SCROLLTYPE {
        HOUR(1), MINUTE(2);

        public int value;

        SCROLLTYPE(int value) {
            this.value = value;
        }
    }

    private static final String FORMAT = "yyyy-MM-dd HH:mm";

    private final Context context;
    private final ResultHandler handler;
    private final Calendar startCalendar = Calendar.getInstance();
    private final Calendar endCalendar = Calendar.getInstance();
    private final Dialog dialog;
    private final TextView tvTitle;
    private final Button btnNext;
    private final NumberPicker dayPicker;
    private final NumberPicker hourPicker;
    private final NumberPicker minutePicker;
    /**
     * One entry per calendar day from the start day to the end day, each at midnight; the day
     * wheel's value is an index into this list.
     */
    private final List<Calendar> days = new ArrayList<Calendar>();

    public TimeSelector(Context context, ResultHandler resultHandler, String startDate, String endDate) {
        this.context = context;
        this.handler = resultHandler;
        Date start = DateUtil.parse(startDate, FORMAT);
        Date end = DateUtil.parse(endDate, FORMAT);
        // A null or unparsable bound leaves that calendar at the current time.
        if (start != null) {
            startCalendar.setTime(start);
        }
        if (end != null) {
            endCalendar.setTime(end);
        }
        // An end before the start is raised to equal the start, so the range is never reversed;
        // show then declines to open the dialog because the two are equal.
        if (endCalendar.before(startCalendar)) {
            endCalendar.setTime(startCalendar.getTime());
        }

        dialog = new Dialog(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);

        LinearLayout top = new LinearLayout(context);
        top.setOrientation(LinearLayout.HORIZONTAL);
        Button btnCancel = new Button(context);
        btnCancel.setText(android.R.string.cancel);
        tvTitle = new TextView(context);
        tvTitle.setGravity(Gravity.CENTER);
        btnNext = new Button(context);
        btnNext.setText(android.R.string.ok);
        top.addView(btnCancel);
        top.addView(tvTitle, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        top.addView(btnNext);
        root.addView(top);

        LinearLayout wheels = new LinearLayout(context);
        wheels.setOrientation(LinearLayout.HORIZONTAL);
        dayPicker = new NumberPicker(context);
        hourPicker = new NumberPicker(context);
        minutePicker = new NumberPicker(context);
        wheels.addView(dayPicker, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 2));
        wheels.addView(hourPicker, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        wheels.addView(minutePicker, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        root.addView(wheels);
        dialog.setContentView(root);

        // Must run before updateRanges, which looks up days through the day wheel's value.
        initDays();
        // Only day and hour changes need a new range, because the minute bounds depend on both;
        // the minute wheel gets no listener.
        NumberPicker.OnValueChangeListener listener = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                updateRanges();
            }
        };
        dayPicker.setOnValueChangedListener(listener);
        hourPicker.setOnValueChangedListener(listener);
        // Sets the first hour and minute ranges for the first day, which the day wheel starts on.
        updateRanges();

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The time is read from the wheels before dismissing, and the handler gets it in
                // the same pattern as the bounds.
                String time = DateUtil.format(getSelected().getTime(), FORMAT);
                dialog.dismiss();
                if (handler != null) {
                    handler.handle(time);
                }
            }
        });
    }

    private void initDays() {
        days.clear();
        // Starts from the start day at midnight so the loop steps through whole days; a start late
        // on one day and an end early two days later gives three entries, since the last midnight
        // is not after the end.
        Calendar day = (Calendar) startCalendar.clone();
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        while (!day.after(endCalendar)) {
            days.add((Calendar) day.clone());
            day.add(Calendar.DAY_OF_MONTH, 1);
        }
        if (days.isEmpty()) {
            days.add(day);
        }
        String[] labels = new String[days.size()];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = DateUtil.format(days.get(i).getTime(), "yyyy-MM-dd");
        }
        // Detaching the old labels before min and max change keeps the picker from indexing a
        // labels array of the wrong length.
        dayPicker.setDisplayedValues(null);
        dayPicker.setMinValue(0);
        dayPicker.setMaxValue(labels.length - 1);
        dayPicker.setDisplayedValues(labels);
    }

    private boolean sameDay(Calendar a, Calendar b) {
        // Compares year and day of year only, so any two times on the same calendar day match.
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR) && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }

    /** 按所选日期和小时限制小时、分钟的可选范围 */
    private void updateRanges() {
        // Example: a start at 09:30 with the first day selected gives hours 9 to 23; with hour 9
        // the minutes run 30 to 59, and with any later hour 0 to 59.
        Calendar day = days.get(dayPicker.getValue());
        boolean first = sameDay(day, startCalendar);
        boolean last = sameDay(day, endCalendar);
        int minHour = first ? startCalendar.get(Calendar.HOUR_OF_DAY) : 0;
        int maxHour = last ? endCalendar.get(Calendar.HOUR_OF_DAY) : 23;
        setRange(hourPicker, minHour, maxHour);
        // The hour is clamped first, so the minute bounds below use the corrected hour.
        int hour = hourPicker.getValue();
        int minMinute = first && hour == startCalendar.get(Calendar.HOUR_OF_DAY) ? startCalendar.get(Calendar.MINUTE) : 0;
        int maxMinute = last && hour == endCalendar.get(Calendar.HOUR_OF_DAY) ? endCalendar.get(Calendar.MINUTE) : 59;
        setRange(minutePicker, minMinute, maxMinute);
    }

    private void setRange(NumberPicker picker, int min, int max) {
        // Keeps the current value inside the new range, and max is raised to min when lower so the
        // picker never gets a reversed range; for example value 5 with range 8..20 becomes 8.
        int value = picker.getValue();
        picker.setMinValue(min);
        picker.setMaxValue(Math.max(min, max));
        picker.setValue(Math.min(Math.max(value, min), Math.max(min, max)));
    }

    private Calendar getSelected() {
        // Cloned so setting hour and minute leaves the midnight entry in days unchanged; seconds
        // stay 0.
        Calendar c = (Calendar) days.get(dayPicker.getValue()).clone();
        c.set(Calendar.HOUR_OF_DAY, hourPicker.getValue());
        c.set(Calendar.MINUTE, minutePicker.getValue());
        return c;
    }

    public void setIsLoop(boolean isLoop) {
        // Turns wrap-around on or off for all three wheels together.
        dayPicker.setWrapSelectorWheel(isLoop);
        hourPicker.setWrapSelectorWheel(isLoop);
        minutePicker.setWrapSelectorWheel(isLoop);
    }

    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    public void setNextBtTip(String tip) {
        btnNext.setText(tip);
    }

    /** 禁止滚动的单位（小时、分钟），被禁止的单位保持开始时间的值 */
    public void disScrollUnit(SCROLLTYPE... scrolltypes) {
        // Each locked wheel is set to the start time's hour or minute, clamped into its current
        // range, then disabled; later day or hour changes can still clamp its value through
        // updateRanges.
        for (SCROLLTYPE type : scrolltypes) {
            if (type == SCROLLTYPE.HOUR) {
                hourPicker.setValue(Math.min(Math.max(startCalendar.get(Calendar.HOUR_OF_DAY), hourPicker.getMinValue()), hourPicker.getMaxValue()));
                hourPicker.setEnabled(false);
            } else if (type == SCROLLTYPE.MINUTE) {
                minutePicker.setValue(Math.min(Math.max(startCalendar.get(Calendar.MINUTE), minutePicker.getMinValue()), minutePicker.getMaxValue()));
                minutePicker.setEnabled(false);
            }
        }
    }

    public void show() {
        // Refuses to open unless start is strictly before end, for example when the constructor
        // raised the end to equal the start.
        if (startCalendar.getTime().getTime() >= endCalendar.getTime().getTime()) {
            return;
        }
        dialog.show();
    }
}
