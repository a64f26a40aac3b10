/*
 * Captures the default display's pixel width and height once, at construction, and returns those
 * fixed values; it reads the same metrics as PickerScreenInfo under different getter names.
 */
package com.renvenix.golo3.view.timepicker;

import android.app.Activity;
import android.util.DisplayMetrics;

/**
 * 屏幕的宽高（像素），滚轮按它决定文字大小
 */
public class ScreenInfo {

    private final int width;
    private final int height;

    public ScreenInfo(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        width = metrics.widthPixels;
        height = metrics.heightPixels;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
