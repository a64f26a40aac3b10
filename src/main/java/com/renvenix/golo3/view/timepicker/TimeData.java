/*
 * Builds a fresh array on each call, so callers may change it freely; the day list has 31 entries
 * whatever the month.
 */
package com.renvenix.golo3.view.timepicker;

import android.content.Context;

import java.util.Locale;

/**
 * 时间滚轮的文字：月份 "01"-"12"，日 "01"-"31"
 */
public class TimeData {

    public TimeData(Context context) {
    }

    public String[] getMonths() {
        return numbers(12);
    }

    public String[] getDays() {
        return numbers(31);
    }

    private static String[] numbers(int count) {
        String[] values = new String[count];
        for (int i = 0; i < count; i++) {
            // Index i holds i + 1, padded to two digits in the default locale.
            values[i] = String.format(Locale.getDefault(), "%02d", i + 1);
        }
        return values;
    }
}
