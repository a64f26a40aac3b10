/*
 * Writes debug, info and error logs under one fixed tag, only while the public mutable isDebug
 * flag is true; String.valueOf turns a null message into the text null.
 */
package com.garsanex.utils;

import android.util.Log;

/**
 * 日志输出，统一 TAG
 */
public class LogUtils {

    public static final String TAG = "instago";
    public static boolean isDebug = true;

    public static void d(String msg) {
        if (isDebug) {
            Log.d(TAG, String.valueOf(msg));
        }
    }

    public static void i(String msg) {
        if (isDebug) {
            Log.i(TAG, String.valueOf(msg));
        }
    }

    public static void e(String msg) {
        if (isDebug) {
            Log.e(TAG, String.valueOf(msg));
        }
    }
}
