/*
 * Reads display metrics from the context's resources to convert dp to pixels and to report the
 * screen width in pixels.
 */
package com.garsanex.utils;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * 屏幕尺寸与单位换算
 */
public class ScreenUtils {

    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Rounds away from zero, so -3dp at density 1.5 gives -5 instead of the -4 plain +0.5
        // would give.
        return (int) (dpValue * scale + (dpValue >= 0 ? 0.5f : -0.5f));
    }

    /** 屏幕宽度(px) */
    public static int getWindowWidth(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels;
    }
}
