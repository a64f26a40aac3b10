// Stand-in for CalendarView's Calendar (com.haibin.calendarview): no registry serves the library.
// One day of the calendar (month 1-12), with an optional scheme mark and its lunar name.
package com.haibin.calendarview;

import java.io.Serializable;

public class Calendar implements Serializable {
    private static final long serialVersionUID = 141315161718191143L;

    private int year;
    private int month;
    private int day;
    private String scheme;
    private int schemeColor;
    private String lunar;

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
        this.lunar = null;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
        this.lunar = null;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
        this.lunar = null;
    }

    public String getScheme() {
        return scheme;
    }

    public void setScheme(String scheme) {
        this.scheme = scheme;
    }

    public int getSchemeColor() {
        return schemeColor;
    }

    public void setSchemeColor(int schemeColor) {
        this.schemeColor = schemeColor;
    }

    public boolean hasScheme() {
        return scheme != null && scheme.length() > 0;
    }

    /** The day in the Chinese lunar calendar, e.g. "初八", or the month's name on its first day. */
    public String getLunar() {
        if (lunar == null && year > 0 && month > 0 && day > 0) {
            lunar = CalendarUtil.getLunarText(year, month, day);
        }
        return lunar;
    }

    public void setLunar(String lunar) {
        this.lunar = lunar;
    }

    public boolean isWeekend() {
        return CalendarUtil.isWeekend(this);
    }

    public boolean isSameDay(Calendar other) {
        return other != null && year == other.year && month == other.month && day == other.day;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Calendar && isSameDay((Calendar) o);
    }

    @Override
    public int hashCode() {
        return (year * 100 + month) * 100 + day;
    }

    @Override
    public String toString() {
        return year + "" + (month < 10 ? "0" + month : month) + (day < 10 ? "0" + day : day);
    }
}
