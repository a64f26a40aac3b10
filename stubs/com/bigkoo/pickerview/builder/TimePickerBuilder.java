// Stand-in for Android-PickerView (com.bigkoo.pickerview / com.contrarywind): no registry serves it.
// Collects the settings of a TimePickerView.
package com.bigkoo.pickerview.builder;

import android.content.Context;

import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.PickerFactory;
import com.bigkoo.pickerview.view.TimePickerView;

import java.util.Calendar;

public class TimePickerBuilder {
    private final Context context;
    private final OnTimeSelectListener listener;
    private final PickerFactory.Settings settings = new PickerFactory.Settings();
    private boolean[] type = {true, true, true, false, false, false};
    private String[] labels = new String[6];
    private Calendar date;
    private Calendar startDate;
    private Calendar endDate;

    public TimePickerBuilder(Context context, OnTimeSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public TimePickerBuilder setLayoutRes(int res, CustomListener customListener) {
        settings.layoutRes(res, customListener);
        return this;
    }

    /** Which wheels show: year, month, day, hour, minute, second. */
    public TimePickerBuilder setType(boolean[] type) {
        this.type = type;
        return this;
    }

    public TimePickerBuilder setLabel(String year, String month, String day, String hours, String mins, String seconds) {
        this.labels = new String[]{year, month, day, hours, mins, seconds};
        return this;
    }

    public TimePickerBuilder setDate(Calendar date) {
        this.date = date;
        return this;
    }

    public TimePickerBuilder setRangDate(Calendar startDate, Calendar endDate) {
        this.startDate = startDate;
        this.endDate = endDate;
        return this;
    }

    public TimePickerBuilder setCancelText(String text) {
        settings.cancelText(text);
        return this;
    }

    public TimePickerBuilder setSubmitText(String text) {
        settings.submitText(text);
        return this;
    }

    public TimePickerBuilder setTitleText(String text) {
        settings.titleText(text);
        return this;
    }

    public TimePickerBuilder setTitleSize(int size) {
        settings.titleSize(size);
        return this;
    }

    public TimePickerBuilder setTitleColor(int color) {
        settings.titleColor(color);
        return this;
    }

    public TimePickerBuilder setTitleBgColor(int color) {
        settings.titleBgColor(color);
        return this;
    }

    public TimePickerBuilder setSubmitColor(int color) {
        settings.submitColor(color);
        return this;
    }

    public TimePickerBuilder setCancelColor(int color) {
        settings.cancelColor(color);
        return this;
    }

    public TimePickerBuilder setBgColor(int color) {
        settings.bgColor(color);
        return this;
    }

    public TimePickerBuilder setContentTextSize(int size) {
        settings.contentTextSize(size);
        return this;
    }

    public TimePickerBuilder setDividerColor(int color) {
        settings.dividerColor(color);
        return this;
    }

    public TimePickerBuilder setTextColorCenter(int color) {
        settings.textColorCenter(color);
        return this;
    }

    public TimePickerBuilder setLineSpacingMultiplier(float multiplier) {
        settings.lineSpacingMultiplier(multiplier);
        return this;
    }

    /** Horizontal offsets of the wheel texts; the wheels here are centred. */
    public TimePickerBuilder setTextXOffset(int year, int month, int day, int hours, int mins, int seconds) {
        return this;
    }

    /** Whether the labels are drawn only beside the centre row; here they always stand beside the wheel. */
    public TimePickerBuilder isCenterLabel(boolean centerLabel) {
        return this;
    }

    public TimePickerBuilder isDialog(boolean dialog) {
        settings.dialog(dialog);
        return this;
    }

    public TimePickerBuilder setOutSideCancelable(boolean cancelable) {
        settings.outSideCancelable(cancelable);
        return this;
    }

    public TimePickerView build() {
        return PickerFactory.time(context, settings, listener, type, labels, date, startDate, endDate);
    }
}
