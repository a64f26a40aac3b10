package com.zenmeno.instago.utils;

import android.text.TextUtils;

import java.text.DecimalFormat;

/**
 * 字符串工具：金额、距离和车牌的显示。
 */
public class StringUtil {

    /** A number without its trailing zeros and dot: "120.00" -> "120", "9.50" -> "9.5". */
    public static String subZeroAndDot(String s) {
        if (TextUtils.isEmpty(s)) {
            return "0";
        }
        s = s.trim();
        if (s.indexOf('.') > 0) {
            s = s.replaceAll("0+$", "");
            s = s.replaceAll("[.]$", "");
        }
        return s;
    }

    /** The number with two decimals, "1.5" -> "1.50". */
    public static String formatdistance(double value) {
        return new DecimalFormat("0.00").format(value);
    }

    /** The plate with its middle hidden: "粤B12345" -> "粤B***45". */
    public static String carNumberEncryptionDisplay(String carNumber) {
        if (TextUtils.isEmpty(carNumber) || carNumber.length() <= 4) {
            return carNumber == null ? "" : carNumber;
        }
        StringBuilder sb = new StringBuilder(carNumber.substring(0, 2));
        for (int i = 2; i < carNumber.length() - 2; i++) {
            sb.append('*');
        }
        sb.append(carNumber.substring(carNumber.length() - 2));
        return sb.toString();
    }

    /** Whether the text is made of digits only (and is not empty). */
    public static boolean isNumeric(String str) {
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        for (int i = 0; i < str.length(); i++) {
            if (!Character.isDigit(str.charAt(i))) {
                return false;
            }
        }
        return true;
    }
}
