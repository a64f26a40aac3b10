/*
 * Hosts the dialog's wheels in an already inflated layout: the date wheels go into three
 * containers found by id, and the hour and minute wheels go into an extra row appended to the root
 * view. One of the init methods sets the mode and the starting values; screenheight must be set
 * before that call to affect the text size. getFormatTime reads the visibility of the month and
 * day containers at call time, so hiding them changes the result.
 */
package com.renvenix.golo3.view.timepicker;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.renvenix.golo3.lib.R;

/**
 * TimePickerDialog 的滚轮：年、月、日滚轮放进布局里的 year_layout、month_layout、day_layout，
 * 时、分滚轮放在它们下面。
 * getFormatTime gives "yyyy-MM-dd HH:mm"; "yyyy-MM-dd" for a date-only picker, "yyyy-MM" or
 * "yyyy" when the dialog hid the day or month column.
 */
public class WheelMain {

    /** 屏幕的高、宽（像素），决定滚轮文字的大小 */
    public int screenheight;
    public int screenwidth;

    private final View view;
    private final DateWheels wheels;
    private final LinearLayout timeRow;
    /**
     * Whether the time row counts; set by the two init methods.
     */
    private boolean hasTime = true;

    public WheelMain(Context context, View view) {
        this.view = view;
        this.wheels = new DateWheels(context);
        put(R.id.year_layout, wheels.year);
        put(R.id.month_layout, wheels.month);
        put(R.id.day_layout, wheels.day);
        timeRow = new LinearLayout(context);
        timeRow.setOrientation(LinearLayout.HORIZONTAL);
        timeRow.addView(wheels.hour, DateWheels.weight());
        timeRow.addView(wheels.minute, DateWheels.weight());
        // A root that is not a ViewGroup gets no time row, though the row's visibility is still
        // toggled later.
        if (view instanceof ViewGroup) {
            ((ViewGroup) view).addView(timeRow, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    private void put(int containerId, WheelView wheel) {
        View container = view.findViewById(containerId);
        // A missing container, or one that is not a ViewGroup, leaves that wheel out of the
        // layout.
        if (container instanceof ViewGroup) {
            ((ViewGroup) container).addView(wheel, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    private void applyTextSize() {
        // Integer division comes first: a height of 1920 gives 19 * 3 = 57 pixels, and heights
        // below 100 give 0, keeping the default size.
        int size = screenheight > 0 ? screenheight / 100 * 3 : 0;
        if (size > 0) {
            wheels.year.TEXT_SIZE = wheels.month.TEXT_SIZE = wheels.day.TEXT_SIZE = size;
            wheels.hour.TEXT_SIZE = wheels.minute.TEXT_SIZE = size;
        }
    }

    /**
     * 选择日期和时间，month 从 0 开始
     */
    public void initDateTimePicker(int year, int month, int day, int hour, int minute) {
        applyTextSize();
        hasTime = true;
        timeRow.setVisibility(View.VISIBLE);
        // Keeps the current year range unless the date falls outside it, in which case DateWheels
        // widens it.
        wheels.set(year, month, day, hour, minute);
    }

    /**
     * 只选择日期，范围从 (year, month, day) 到 (endYear, endMonth, endDay)，month 从 0 开始
     */
    public void initDataTimePicker(int year, int month, int day, int endYear, int endMonth, int endDay) {
        applyTextSize();
        hasTime = false;
        timeRow.setVisibility(View.GONE);
        // An end month past December rolls the last year forward, e.g. endYear 2025 with endMonth
        // 12 makes 2026 the last year; only the year range is derived from the end values.
        int lastYear = endMonth > 11 ? endYear + 1 : endYear;
        wheels.setYearRange(year, Math.max(year, lastYear));
        // Hour and minute are set to zero because the time row is hidden.
        wheels.set(year, month, day, 0, 0);
    }

    /**
     * 选中的时间
     */
    public String getFormatTime() {
        boolean withMonth = isShown(R.id.month_layout);
        // The day counts only when the month is shown too.
        boolean withDay = withMonth && isShown(R.id.day_layout);
        // The time is appended only for a full date.
        return wheels.format(withDay, withMonth, hasTime && withDay);
    }

    private boolean isShown(int id) {
        View v = view.findViewById(id);
        // A missing container counts as shown.
        return v == null || v.getVisibility() == View.VISIBLE;
    }
}
