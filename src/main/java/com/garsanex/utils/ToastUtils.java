/*
 * Shows short toasts through one static Toast, cancelling the one before it first so rapid calls
 * replace messages instead of queueing them.
 */
package com.garsanex.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * 短提示
 */
public class ToastUtils {

    private static Toast toast;

    public static void showToast(Context context, CharSequence text) {
        if (context == null) {
            return;
        }
        if (toast != null) {
            toast.cancel();
        }
        // The application context is used, so the static field holds no activity.
        toast = Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT);
        toast.show();
    }

    public static void showToast(Context context, int resId) {
        if (context == null) {
            return;
        }
        showToast(context, context.getString(resId));
    }
}
