/*
 * Lays all wheels in one horizontal row inside a caller-supplied ViewGroup and leaves out hour and
 * minute when hasSelectTime is false. attach can run again to move the same DateWheels into
 * another view. setTime pushes screenHeight into the wheels' text sizes and then positions the
 * wheels, and getTime formats the current selection, so screenHeight must be set before setTime to
 * take effect.
 */
package com.renvenix.golo3.view.timepicker;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * 滚动选择日期时间（年月日，时分），滚轮放进给定的 View（一个 ViewGroup）里。
 * getTime gives "yyyy-MM-dd HH:mm" ("yyyy-MM-dd" without time); minutes go in minuteStep steps.
 */
public class WheelTimePicker {

    /** 屏幕的高、宽（像素），决定滚轮文字的大小 */
    public int screenHeight;
    public int screenWidth;

    protected final boolean hasSelectTime;
    protected final DateWheels wheels;
    /**
     * Last view given to attach, kept even when it is not a ViewGroup.
     */
    protected View view;
    /**
     * Row built by the latest attach into a ViewGroup; null before the first one.
     */
    private LinearLayout row;

    /**
     * @param view          放滚轮的布局（ViewGroup）
     * @param hasSelectTime 是否选择时、分
     * @param minuteStep    分钟的间隔
     */
    public WheelTimePicker(View view, boolean hasSelectTime, int minuteStep, Activity activity) {
        this.hasSelectTime = hasSelectTime;
        this.wheels = new DateWheels(activity);
        // Steps outside 1..59 fall back to 1 in DateWheels.
        this.wheels.setMinuteStep(minuteStep);
        attach(view);
    }

    protected void attach(View view) {
        // The previous row is taken out of its parent first, so the old container no longer shows
        // it.
        if (row != null && row.getParent() != null) {
            ((ViewGroup) row.getParent()).removeView(row);
        }
        this.view = view;
        // A view that is not a ViewGroup is only recorded, and nothing is added to it.
        if (!(view instanceof ViewGroup)) {
            return;
        }
        row = new LinearLayout(view.getContext());
        row.setOrientation(LinearLayout.HORIZONTAL);
        for (WheelView w : new WheelView[]{wheels.year, wheels.month, wheels.day, wheels.hour, wheels.minute}) {
            // A view can have only one parent, so each wheel is detached from its previous row
            // before it is added again.
            if (w.getParent() != null) {
                ((ViewGroup) w.getParent()).removeView(w);
            }
        }
        row.addView(wheels.year, DateWheels.weight());
        row.addView(wheels.month, DateWheels.weight());
        row.addView(wheels.day, DateWheels.weight());
        // Without time, the hour and minute wheels are left out of the row but keep their values.
        if (hasSelectTime) {
            row.addView(wheels.hour, DateWheels.weight());
            row.addView(wheels.minute, DateWheels.weight());
        }
        ((ViewGroup) view).addView(row, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * 设置显示的时间，month 从 0 开始（同 Calendar.MONTH）
     */
    public void setTime(int year, int month, int day, int hour, int minute) {
        applyTextSize();
        wheels.set(year, month, day, hour, minute);
    }

    public void setDateTime(int year, int month, int day, int hour, int minute) {
        setTime(year, month, day, hour, minute);
    }

    /**
     * 选中的时间："yyyy-MM-dd HH:mm"（不选时分时为 "yyyy-MM-dd"）
     */
    public String getTime() {
        // Year, month and day always appear here.
        return wheels.format(true, true, hasSelectTime);
    }

    private void applyTextSize() {
        // e.g. a height of 1280 pixels gives 12 * 3 = 36; below 100 the default size stays.
        int size = screenHeight > 0 ? screenHeight / 100 * 3 : 0;
        if (size > 0) {
            wheels.year.TEXT_SIZE = wheels.month.TEXT_SIZE = wheels.day.TEXT_SIZE = size;
            wheels.hour.TEXT_SIZE = wheels.minute.TEXT_SIZE = size;
        }
    }
}
