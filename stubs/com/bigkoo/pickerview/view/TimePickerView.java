// Stand-in for Android-PickerView (com.bigkoo.pickerview / com.contrarywind): no registry serves it.
// Wheels for year, month, day, hour, minute and second (those setType turns on), kept inside the
// range set with setRangDate. Hidden wheels keep the value of the date set with setDate.
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

/**
 * Shows the date wheels as Android NumberPicker widgets, where the library uses its own WheelView
 * class, and this stub has no lunar calendar mode.
 */
public class TimePickerView extends BasePickerView {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};

    private final OnTimeSelectListener selectListener;
    private final boolean[] type;
    private final String[] labels;
    private final Calendar start;
    private final Calendar end;
    private final Calendar value;
    private final NumberPicker[] wheels = new NumberPicker[6];

    TimePickerView(Context context, Options options, OnTimeSelectListener selectListener, boolean[] type,
                   String[] labels, Calendar date, Calendar start, Calendar end) {
        super(context, options);
        this.selectListener = selectListener;
        this.type = type;
        this.labels = labels;
        this.start = start;
        this.end = end;
        this.value = (Calendar) (date != null ? date : Calendar.getInstance()).clone();
        clampValue();
        for (int i = 0; i < 6; i++) {
            if (type[i]) {
                wheels[i] = addWheel(labels[i]);
                final int index = i;
                wheels[i].setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                    @Override
                    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                        setField(index, picker.getValue());
                        clampValue();
                        refreshWheels();
                    }
                });
            }
        }
        refreshWheels();
    }

    private void setField(int index, int wheelValue) {
        if (index == 1) {
            value.set(Calendar.DAY_OF_MONTH, 1);
            value.set(Calendar.MONTH, wheelValue - 1);
            return;
        }
        if (index == 0) {
            int day = value.get(Calendar.DAY_OF_MONTH);
            value.set(Calendar.DAY_OF_MONTH, 1);
            value.set(Calendar.YEAR, wheelValue);
            value.set(Calendar.DAY_OF_MONTH, Math.min(day, value.getActualMaximum(Calendar.DAY_OF_MONTH)));
            return;
        }
        value.set(FIELDS[index], wheelValue);
    }

    private void clampValue() {
        if (start != null && value.before(start)) {
            value.setTimeInMillis(start.getTimeInMillis());
        }
        if (end != null && value.after(end)) {
            value.setTimeInMillis(end.getTimeInMillis());
        }
    }

    /** Whether the fields before index are those of the bound. */
    private static boolean samePrefix(Calendar a, Calendar b, int index) {
        for (int i = 0; i < index; i++) {
            if (a.get(FIELDS[i]) != b.get(FIELDS[i])) {
                return false;
            }
        }
        return true;
    }

    private int wheelValue(int index, Calendar c) {
        return index == 1 ? c.get(Calendar.MONTH) + 1 : c.get(FIELDS[index]);
    }

    private void refreshWheels() {
        for (int i = 0; i < 6; i++) {
            int min;
            int max;
            switch (i) {
                case 0: min = 1900; max = 2100; break;
                case 1: min = 1; max = 12; break;
                case 2: min = 1; max = value.getActualMaximum(Calendar.DAY_OF_MONTH); break;
                case 3: min = 0; max = 23; break;
                default: min = 0; max = 59; break;
            }
            if (start != null && samePrefix(value, start, i)) {
                min = Math.max(min, wheelValue(i, start));
            }
            if (end != null && samePrefix(value, end, i)) {
                max = Math.min(max, wheelValue(i, end));
            }
            NumberPicker wheel = wheels[i];
            if (wheel == null) {
                continue;
            }
            wheel.setDisplayedValues(null);
            wheel.setMinValue(min);
            wheel.setMaxValue(Math.max(min, max));
            wheel.setWrapSelectorWheel(false);
            wheel.setValue(wheelValue(i, value));
        }
    }

    public void setDate(Calendar date) {
        value.setTimeInMillis(date.getTimeInMillis());
        clampValue();
        refreshWheels();
    }

    @Override
    public void returnData() {
        if (selectListener != null) {
            // The view argument is always null here, whereas the library hands the listener the
            // view that was clicked.
            selectListener.onTimeSelect(value.getTime(), null);
        }
    }
}
