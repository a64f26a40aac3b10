/*
 * Colours the status bar from a colour resource, and does nothing below Android 5.
 */
package com.zenmeno.instago.utils;

import android.app.Activity;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.view.WindowManager;

/**
 * 状态栏颜色。
 */
public class StatusBarUtil {

    /** Paints the status bar in the colour resource colorRes (Android 5 and later). */
    public static void setStatusBarColor(Activity activity, int colorRes) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        // A translucent status bar would show the window behind it, and the status bar colour only
        // takes effect while the window draws the system bar backgrounds itself.
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        activity.getWindow().setStatusBarColor(ContextCompat.getColor(activity, colorRes));
    }
}
