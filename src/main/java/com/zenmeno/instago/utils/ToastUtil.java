/*
 * Shows a short toast through the application context, so the toast holds no activity reference.
 */
package com.zenmeno.instago.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {

    public static void showToast(Context context, String msg) {
        Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
    }
}
