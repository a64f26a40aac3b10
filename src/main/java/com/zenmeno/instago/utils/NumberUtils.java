package com.zenmeno.instago.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.NumberFormat;

public class NumberUtils {

    /**
     * 数据取多少位小数
     *
     * @param number
     * @param count
     * @return
     */
    public static String formatDouble(double number, int count) {
        // Uses the default locale with grouping and half-even rounding, e.g. 1234567.891 with 2
        // gives "1,234,567.89" in a US locale.
        NumberFormat nf = NumberFormat.getNumberInstance();
        nf.setMaximumFractionDigits(count);
        return nf.format(number);
    }

    /**
     * 四舍五入，只保留newScale位小数
     *
     * @param bigDecimal
     * @param newScale
     * @return
     */
    public static BigDecimal scaleHalfUP(BigDecimal bigDecimal, int newScale) {

        return bigDecimal.setScale(newScale, RoundingMode.HALF_UP);
    }

    public static BigDecimal scaleHalfUP(double d, int newScale) {
        // BigDecimal.valueOf(double) uses the double's canonical decimal string: 2.675 stays 2.675,
        // so scaling to 2 gives 2.68.
        BigDecimal bigDecimal = BigDecimal.valueOf(d);
        return scaleHalfUP(bigDecimal, newScale);
    }

    /**
     * 直接舍弃,只保留newScale位小数
     *
     * @param bigDecimal
     * @param newScale
     * @return
     */
    public static BigDecimal scaleDown(BigDecimal bigDecimal, int newScale) {

        return bigDecimal.setScale(newScale, RoundingMode.DOWN);

    }

    public static String scaleDownToString(BigDecimal bigDecimal, int newScale) {
        // The plain string keeps the scale and avoids exponent notation: 12.50 gives "12.50".
        BigDecimal balance = scaleDown(bigDecimal, newScale);
        return balance.toPlainString();
    }

}
