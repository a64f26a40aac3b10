/*
 * Formats an epoch milliseconds value as "yyyy-MM-dd HH:mm" in the default time zone and locale,
 * with a new formatter for each call.
 */
package com.garsanex.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间格式化
 */
public class TimeUtils {

    /** 毫秒时间转 "yyyy-MM-dd HH:mm" */
    public static String formatData2(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date(millis));
    }
}
