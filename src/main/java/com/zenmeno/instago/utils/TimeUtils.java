package com.zenmeno.instago.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 时间工具：租车时间的解析、格式化和比较。
 * Times travel as "yyyy-MM-dd HH:mm:ss" strings (the server's format); the parsers also take the
 * shorter "yyyy-MM-dd HH:mm", "yyyy-MM-dd HH" and "yyyy-MM-dd" forms and unpadded fields.
 */
public class TimeUtils {

    private static final String[] PATTERNS = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd HH", "yyyy-MM-dd"};
    private static final String[] WEEK_DAYS = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};
    private static final long HOUR_MS = 60 * 60 * 1000L;
    private static final long DAY_MS = 24 * HOUR_MS;

    /** The time in the first pattern that reads the whole text, or null. */
    private static Date parse(String time) {
        if (time == null) {
            return null;
        }
        String text = time.trim().replace('/', '-');
        for (String pattern : PATTERNS) {
            SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
            format.setLenient(false);
            java.text.ParsePosition pos = new java.text.ParsePosition(0);
            Date date = format.parse(text, pos);
            if (date != null && pos.getIndex() == text.length()) {
                return date;
            }
        }
        return null;
    }

    /** "yyyy-MM-dd HH:mm:ss" (or a shorter form) to a Date; null when the text is no time. */
    public static Date getStringToDate(String time) {
        return parse(time);
    }

    /** The date to the hour, "yyyy-MM-dd HH" (callers add ":00:00" or ":00"). */
    public static String getDateToString(Date date) {
        return getDateToString(date, new SimpleDateFormat("yyyy-MM-dd HH", Locale.CHINA));
    }

    /** The date in the given format. */
    public static String getDateToString(Date date, SimpleDateFormat format) {
        if (date == null) {
            return "";
        }
        return format.format(date);
    }

    /** "yyyy-MM-dd HH:mm(:ss)" to the short form "MM月dd日 HH:mm"; the text itself when it is no time. */
    public static String getDateTimeToString(String time) {
        Date date = parse(time);
        if (date == null) {
            return time == null ? "" : time;
        }
        return new SimpleDateFormat("MM月dd日 HH:mm", Locale.CHINA).format(date);
    }

    /** "yyyy-MM-dd HH:mm:ss" to its date "yyyy-MM-dd"; the text itself when it is no time. */
    public static String getStringToString(String time) {
        Date date = parse(time);
        if (date == null) {
            return time == null ? "" : time;
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date);
    }

    /** The milliseconds in the given format. */
    public static String getCustonFormatTime(long time, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(time));
    }

    public static Calendar getDateToCalender(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar;
    }

    public static Calendar getLongToCalendar(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        return calendar;
    }

    /**
     * Whether the first time is not before the second: a clicked day (at the clock time of now)
     * against now, or a rent start against its end (true: the end is not after the start).
     */
    public static boolean belongCalendar(Calendar time, Calendar other) {
        return !time.before(other);
    }

    public static boolean belongCalendar(Date time, Date other) {
        return !time.before(other);
    }

    /** Calendar days from the day of start to the day of end (0 on the same day). */
    public static int getBetweenDays(Date start, Date end) {
        Calendar from = getDateToCalender(start);
        Calendar to = getDateToCalender(end);
        clearTime(from);
        clearTime(to);
        // Rounded, so a day with a daylight-saving shift still counts as one.
        return (int) Math.round((to.getTimeInMillis() - from.getTimeInMillis()) / (double) DAY_MS);
    }

    private static void clearTime(Calendar calendar) {
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
    }

    /** Days in the month (1-12) of the year. */
    public static int getMaxDayByYearMonth(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month - 1);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /** The weekday of the time, "周一 ", followed by a space; "" when the text is no time. */
    public static String getDayofweek(String time) {
        Date date = parse(time);
        if (date == null) {
            return "";
        }
        return WEEK_DAYS[getDateToCalender(date).get(Calendar.DAY_OF_WEEK) - 1] + " ";
    }

    /** The length of the span from start to end, "X天Y小时" (an hour begun counts whole). */
    public static String getTimeDistance(String start, String end) {
        Date from = parse(start);
        Date to = parse(end);
        if (from == null || to == null || !to.after(from)) {
            return "0小时";
        }
        long hours = (to.getTime() - from.getTime() + HOUR_MS - 1) / HOUR_MS;
        long days = hours / 24;
        hours = hours % 24;
        StringBuilder sb = new StringBuilder();
        if (days > 0) {
            sb.append(days).append("天");
        }
        if (hours > 0 || days == 0) {
            sb.append(hours).append("小时");
        }
        return sb.toString();
    }
}
