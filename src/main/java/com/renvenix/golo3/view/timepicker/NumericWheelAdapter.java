/*
 * Maps each wheel index to a display string: index i shows minValue + i through the given format,
 * so (1, 12, "%02d") gives "01" at index 0.
 */
package com.renvenix.golo3.view.timepicker;

import java.util.Locale;

/**
 * 数字滚轮的内容：minValue 到 maxValue，按 format 格式化。
 * With type "alarm" or "disturb" the items are half hours: even items read 00, odd ones 30.
 */
public class NumericWheelAdapter {

    private final int minValue;
    private final int maxValue;
    private final String format;
    private final String type;

    public NumericWheelAdapter(int minValue, int maxValue, String format) {
        this(minValue, maxValue, format, null);
    }

    public NumericWheelAdapter(int minValue, int maxValue, String format, String type) {
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.format = format;
        this.type = type;
    }

    public int getItemsCount() {
        // Both ends are inclusive; a maxValue below minValue gives a count of zero or less.
        return maxValue - minValue + 1;
    }

    public String getItem(int index) {
        if (index < 0 || index >= getItemsCount()) {
            return null;
        }
        // In half-hour mode minValue plays no part; index 3 gives 30.
        int value = "alarm".equals(type) || "disturb".equals(type) ? (index % 2) * 30 : minValue + index;
        // A null format falls back to the plain decimal form.
        return format != null ? String.format(Locale.getDefault(), format, value) : Integer.toString(value);
    }
}
