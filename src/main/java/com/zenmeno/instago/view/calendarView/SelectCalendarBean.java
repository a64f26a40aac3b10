/*
 * Holds one date from the calendar library together with a flag telling whether that date is
 * selected, so the two can travel together as one serializable item.
 */
package com.zenmeno.instago.view.calendarView;

import com.haibin.calendarview.Calendar;

import java.io.Serializable;

public class SelectCalendarBean implements Serializable {

    private Calendar calendar;
    private boolean isCheck;

    public Calendar getCalendar() {
        return calendar;
    }

    public void setCalendar(Calendar calendar) {
        this.calendar = calendar;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }
}
