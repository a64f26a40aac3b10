/*
 * Formats and parses dates with a new SimpleDateFormat in the default locale on each call; a null
 * date formats as "" and a null or unparsable text parses to null.
 */
package com.garsanex.timeselector.Utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期的格式化与解析
 */
public class DateUtil {

    public static String format(Date date, String pattern) {
        if (date == null) {
            return "";
        }
        // A fresh formatter per call means no SimpleDateFormat is shared between threads.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    /** 解析失败时返回 null */
    public static Date parse(String date, String pattern) {
        if (date == null) {
            return null;
        }
        try {
            return new SimpleDateFormat(pattern, Locale.getDefault()).parse(date);
        } catch (ParseException e) {
            // Only the stack trace is printed; the caller just sees null.
            e.printStackTrace();
            return null;
        }
    }
}
