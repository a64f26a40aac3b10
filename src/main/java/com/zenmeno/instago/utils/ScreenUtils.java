package com.zenmeno.instago.utils;

import android.app.Activity;
import android.view.WindowManager;

/**
 * Screen helpers of the instago module.
 */
public class ScreenUtils {

    /**
     * Sets the alpha of the activity's window, used to dim the screen behind a popup window
     * (0.5f) and to restore it (1f).
     */
    public static void backgroundAlpha(float bgAlpha, Activity activity) {
        if (activity == null) {
            return;
        }
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        if (bgAlpha == 1f) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        activity.getWindow().setAttributes(lp);
    }
}
