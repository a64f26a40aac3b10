// Stand-in for CalendarView's CalendarUtil (com.haibin.calendarview): no registry serves the library.
package com.haibin.calendarview;

import android.icu.util.ChineseCalendar;

import java.util.GregorianCalendar;

public final class CalendarUtil {
    private static final String[] LUNAR_MONTHS = {"正月", "二月", "三月", "四月", "五月", "六月", "七月", "八月", "九月", "十月", "冬月", "腊月"};
    private static final String[] LUNAR_DAYS = {"初一", "初二", "初三", "初四", "初五", "初六", "初七", "初八", "初九", "初十",
            "十一", "十二", "十三", "十四", "十五", "十六", "十七", "十八", "十九", "二十",
            "廿一", "廿二", "廿三", "廿四", "廿五", "廿六", "廿七", "廿八", "廿九", "三十"};

    private CalendarUtil() {
    }

    /** Days in the month (1-12) of the year. */
    public static int getMonthDaysCount(int year, int month) {
        java.util.Calendar c = new GregorianCalendar(year, month - 1, 1);
        return c.getActualMaximum(java.util.Calendar.DAY_OF_MONTH);
    }

    public static boolean isWeekend(Calendar calendar) {
        int week = getWeekDay(calendar.getYear(), calendar.getMonth(), calendar.getDay());
        return week == java.util.Calendar.SATURDAY || week == java.util.Calendar.SUNDAY;
    }

    /** java.util.Calendar.SUNDAY ... SATURDAY for the date (month 1-12). */
    static int getWeekDay(int year, int month, int day) {
        return new GregorianCalendar(year, month - 1, day).get(java.util.Calendar.DAY_OF_WEEK);
    }

    static String getLunarText(int year, int month, int day) {
        java.util.Calendar gregorian = new GregorianCalendar(year, month - 1, day, 12, 0);
        ChineseCalendar chinese = new ChineseCalendar(gregorian.getTime());
        int lunarMonth = chinese.get(ChineseCalendar.MONTH);
        int lunarDay = chinese.get(ChineseCalendar.DAY_OF_MONTH);
        if (lunarDay == 1) {
            String name = LUNAR_MONTHS[lunarMonth];
            return chinese.get(ChineseCalendar.IS_LEAP_MONTH) == 1 ? "闰" + name : name;
        }
        return LUNAR_DAYS[lunarDay - 1];
    }

    static Calendar today() {
        java.util.Calendar now = java.util.Calendar.getInstance();
        Calendar calendar = new Calendar();
        calendar.setYear(now.get(java.util.Calendar.YEAR));
        calendar.setMonth(now.get(java.util.Calendar.MONTH) + 1);
        calendar.setDay(now.get(java.util.Calendar.DAY_OF_MONTH));
        return calendar;
    }
}
