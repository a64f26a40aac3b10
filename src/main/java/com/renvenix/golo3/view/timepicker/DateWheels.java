/*
 * Builds five wheels for year, month, day, hour and minute and keeps them consistent: changing the
 * year or month rebuilds the day wheel for that month's length. Wheel positions are indices, and
 * the getters turn them back into calendar values using startYear and minuteStep, so setYearRange
 * and setMinuteStep must run before set and the getters, or the mapping shifts. set takes a
 * Calendar-style month and clamps every field onto its wheel, and format builds the result string
 * from the getters.
 */
package com.renvenix.golo3.view.timepicker;

import android.content.Context;
import android.widget.LinearLayout;

import java.util.Calendar;
import java.util.Locale;

/**
 * 年、月、日、时、分五个滚轮及其联动（换年月时日的范围跟着变）。各个时间选择器共用。
 */
class DateWheels {

    final WheelView year;
    final WheelView month;
    final WheelView day;
    final WheelView hour;
    final WheelView minute;
    /**
     * First year on the year wheel; index i means startYear + i.
     */
    private int startYear;
    /**
     * Minutes per minute-wheel item, always kept within 1..59.
     */
    private int minuteStep = 1;

    DateWheels(Context context) {
        year = new WheelView(context);
        month = new WheelView(context);
        day = new WheelView(context);
        hour = new WheelView(context);
        minute = new WheelView(context);
        // Items show 01..12, but index 0 is January, matching Calendar.MONTH.
        month.setAdapter(new NumericWheelAdapter(1, 12, "%02d"));
        month.setCyclic(true);
        hour.setAdapter(new NumericWheelAdapter(0, 23, "%02d"));
        hour.setCyclic(true);
        setMinuteStep(1);
        // Only year and month changes reshape the day wheel; e.g. moving from March to February
        // 2023 cuts it to 28 items.
        WheelChangedListener dayRange = new WheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                updateDays();
            }
        };
        year.addChangingListener(dayRange);
        month.addChangingListener(dayRange);
        // Defaults to eleven years, from the current year to ten years on.
        setYearRange(Calendar.getInstance().get(Calendar.YEAR), Calendar.getInstance().get(Calendar.YEAR) + 10);
    }

    /**
     * Width 0 with weight 1 gives each wheel an equal share of its row.
     */
    static LinearLayout.LayoutParams weight() {
        return new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f);
    }

    void setLabels(String y, String m, String d, String h, String min) {
        year.setLabel(y);
        month.setLabel(m);
        day.setLabel(d);
        hour.setLabel(h);
        minute.setLabel(min);
    }

    void setMinuteStep(int step) {
        // Steps outside 1..59 fall back to 1; the minute adapter is rebuilt with the new step.
        minuteStep = step > 0 && step < 60 ? step : 1;
        minute.setAdapter(new StepAdapter(minuteStep));
        minute.setCyclic(true);
    }

    void setYearRange(int from, int to) {
        startYear = from;
        // A `to` below `from` collapses the wheel to the single year `from`, e.g. (2024, 2020)
        // gives only 2024.
        year.setAdapter(new NumericWheelAdapter(from, Math.max(from, to), "%04d"));
    }

    /**
     * 设置日期时间，month 从 0 开始（同 Calendar.MONTH）
     */
    void set(int y, int month0, int d, int h, int min) {
        Calendar c = Calendar.getInstance();
        // clear drops the current time so only the given fields count; the default lenient
        // calendar rolls a month0 of 12 in 2024 over to January 2025.
        c.clear();
        c.set(y, month0, 1, 0, 0);
        // startYear + year.getMaxValue() is the last year on the wheel; a date outside the range
        // widens it, e.g. range 2024..2034 with year 2040 becomes 2024..2040.
        if (c.get(Calendar.YEAR) < startYear || c.get(Calendar.YEAR) > startYear + year.getMaxValue()) {
            setYearRange(Math.min(startYear, c.get(Calendar.YEAR)), Math.max(startYear + year.getMaxValue(), c.get(Calendar.YEAR)));
        }
        year.setCurrentItem(c.get(Calendar.YEAR) - startYear);
        month.setCurrentItem(c.get(Calendar.MONTH));
        // Rebuilt here so the day wheel fits the new year and month before the day is placed.
        updateDays();
        // Clamped to the month: the 31st in February 2023 lands on index 27, the 28th.
        day.setCurrentItem(Math.max(0, Math.min(day.getMaxValue(), d - 1)));
        // Wraps any hour into 0..23, e.g. -1 gives 23 and 25 gives 1.
        hour.setCurrentItem(((h % 24) + 24) % 24);
        // Rounds down to the step: with step 15, minute 40 gives index 2, shown as 30.
        minute.setCurrentItem(Math.max(0, Math.min(minute.getMaxValue(), min / minuteStep)));
    }

    int getYear() {
        return startYear + year.getCurrentItem();
    }

    int getMonth() {
        return month.getCurrentItem() + 1;
    }

    int getDay() {
        return day.getCurrentItem() + 1;
    }

    int getHour() {
        return hour.getCurrentItem();
    }

    int getMinute() {
        // Index times step, so the result is always a multiple of minuteStep.
        return minute.getCurrentItem() * minuteStep;
    }

    String format(boolean withDay, boolean withMonth, boolean withTime) {
        // Without the month only the year is returned, whatever withDay says; withTime counts only
        // once the day is included.
        if (!withMonth) {
            return String.format(Locale.getDefault(), "%04d", getYear());
        }
        if (!withDay) {
            return String.format(Locale.getDefault(), "%04d-%02d", getYear(), getMonth());
        }
        String date = String.format(Locale.getDefault(), "%04d-%02d-%02d", getYear(), getMonth(), getDay());
        return withTime ? date + String.format(Locale.getDefault(), " %02d:%02d", getHour(), getMinute()) : date;
    }

    private void updateDays() {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(Calendar.YEAR, getYear());
        c.set(Calendar.MONTH, month.getCurrentItem());
        // Length of the chosen month, e.g. 29 for February 2024.
        int max = c.getActualMaximum(Calendar.DAY_OF_MONTH);
        // Read before the adapter swap and clamped to the new length, so the 31st becomes the 30th
        // when moving to April.
        int current = Math.min(day.getCurrentItem(), max - 1);
        day.setAdapter(new NumericWheelAdapter(1, max, "%02d"));
        day.setCyclic(true);
        day.setCurrentItem(Math.max(0, current));
    }

    /** 分钟滚轮：0, step, 2*step ... */
    private static class StepAdapter extends NumericWheelAdapter {
        private final int step;

        StepAdapter(int step) {
            // The last index is 59 / step: step 15 gives indices 0..3 for 00, 15, 30, 45, and step
            // 7 gives 0..8, up to 56.
            super(0, (60 - 1) / step, "%02d");
            this.step = step;
        }

        @Override
        public String getItem(int index) {
            // Same bounds check as the parent, but shows index times step instead of minValue plus
            // index.
            return index < 0 || index >= getItemsCount() ? null : String.format(Locale.getDefault(), "%02d", index * step);
        }
    }
}
