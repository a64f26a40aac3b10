/*
 * WheelView calls every registered listener with the old and new item index.
 */
package com.renvenix.golo3.view.timepicker;

/**
 * 滚轮当前项变化
 */
public interface WheelChangedListener {
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
