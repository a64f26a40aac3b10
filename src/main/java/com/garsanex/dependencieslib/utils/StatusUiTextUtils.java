/*
 * Sets dark or light status-bar icons through two vendor-specific window APIs, both reached by
 * reflection. Each method returns true only when every reflective step succeeded. It returns false
 * for a null window or for any exception, which is how a system without that API is detected.
 */
package com.garsanex.dependencieslib.utils;

import android.view.Window;
import android.view.WindowManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * 状态栏深色文字：MIUI 与 Flyme 各自的接口，不是该系统时返回 false
 */
public class StatusUiTextUtils {

    public static boolean MIUISetStatusBarLightMode(Window window, boolean dark) {
        boolean result = false;
        if (window != null) {
            Class<?> clazz = window.getClass();
            try {
                Class<?> layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
                Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
                int darkModeFlag = field.getInt(layoutParams);
                Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
                // setExtraFlags takes a value and a mask; dark passes the flag to set it,
                // otherwise 0 under the same mask clears it.
                extraFlagField.invoke(window, dark ? darkModeFlag : 0, darkModeFlag);
                result = true;
            } catch (Exception e) {
                // 不是 MIUI
            }
        }
        return result;
    }

    public static boolean FlymeSetStatusBarLightMode(Window window, boolean dark) {
        boolean result = false;
        if (window != null) {
            try {
                WindowManager.LayoutParams lp = window.getAttributes();
                Field darkFlag = WindowManager.LayoutParams.class.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
                Field meizuFlags = WindowManager.LayoutParams.class.getDeclaredField("meizuFlags");
                // Both fields are looked up as declared fields and opened with setAccessible
                // before they are read or written.
                darkFlag.setAccessible(true);
                meizuFlags.setAccessible(true);
                int bit = darkFlag.getInt(null);
                int value = meizuFlags.getInt(lp);
                // Sets or clears only this bit; with value 0b0101 and bit 0b0100, dark keeps
                // 0b0101 and light gives 0b0001.
                value = dark ? (value | bit) : (value & ~bit);
                meizuFlags.setInt(lp, value);
                // The changed flags take effect only once the params are passed back with
                // setAttributes.
                window.setAttributes(lp);
                result = true;
            } catch (Exception e) {
                // 不是 Flyme
            }
        }
        return result;
    }
}
