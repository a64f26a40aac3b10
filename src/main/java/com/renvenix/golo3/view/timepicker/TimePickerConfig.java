/*
 * Adds no behavior of its own; constructing it only captures the display size through the parent
 * constructor.
 */
package com.renvenix.golo3.view.timepicker;

import android.app.Activity;

/**
 * 屏幕的宽高（像素），滚轮按它决定文字大小
 * The same as PickerScreenInfo.
 */
public class TimePickerConfig extends PickerScreenInfo {
    public TimePickerConfig(Activity activity) {
        super(activity);
    }
}
