/*
 * Static helpers for text checks, number parsing and display formatting. doubleParse is the shared
 * parsing step, so the money and distance formatters show 0 for empty or malformed input instead
 * of throwing.
 */
package com.garsanex.dependencieslib.utils;

import android.content.Context;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.regex.Pattern;

/**
 * 字符串工具
 */
public class StringUtils {

    /**
     * Eleven digits in all: a leading 1, a second digit from 3 to 9, then nine more digits.
     * isMobilePhoneNumber trims first, so surrounding spaces still match.
     */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    public static boolean isEmpty(String str) {
        // Null, whitespace-only text and the literal text null in any case (after trimming) all
        // count as empty, so doubleParse returns 0 for each of them.
        return str == null || str.trim().length() == 0 || "null".equalsIgnoreCase(str.trim());
    }

    /** 超过 length 个字符时截断并加 "..." */
    public static String cutString(String str, int length) {
        if (str == null) {
            return "";
        }
        if (str.length() <= length) {
            return str;
        }
        // For example cutString("abcdef", 3) gives "abc...", so the result can be up to three
        // characters longer than length.
        return str.substring(0, length) + "...";
    }

    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds positive results to nearest; for example 3dp at
        // density 1.5 is 4.5, plus 0.5 gives 5.0, which casts to 5.
        return (int) (dpValue * scale + 0.5f);
    }

    /** 字符串转 double，空或格式错误时为 0 */
    public static double doubleParse(String str) {
        if (isEmpty(str)) {
            return 0;
        }
        try {
            return Double.parseDouble(str.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** 金额保留两位小数，如 "12.5" -> "12.50" */
    public static String doubleStringParse(String str) {
        // BigDecimal.valueOf keeps the double's decimal text, so "2.345" rounds half up to 2.35
        // before it is formatted with two places.
        return new DecimalFormat("0.00").format(BigDecimal.valueOf(doubleParse(str)).setScale(2, BigDecimal.ROUND_HALF_UP));
    }

    /** 金额加人民币符号，如 "12.5" -> "¥12.50" */
    public static String doubleRMBStringParse(String str) {
        return "¥" + doubleStringParse(str);
    }

    public static String doubleRMBStringParse(double money) {
        return doubleRMBStringParse(String.valueOf(money));
    }

    /** 11 位手机号 */
    public static boolean isMobilePhoneNumber(String phone) {
        return phone != null && MOBILE.matcher(phone.trim()).matches();
    }

    /** 米转公里显示：不足 1000 米显示 "xm"，否则 "x.xkm" */
    public static String mToKm(String meter) {
        double m = doubleParse(meter);
        if (m < 1000) {
            // Below 1000 the value is rounded to whole metres, for example 250.4 gives "250m";
            // 1500 takes the other branch and gives "1.5km".
            return new DecimalFormat("0").format(m) + "m";
        }
        return new DecimalFormat("0.0").format(m / 1000d) + "km";
    }
}
