/*
 * Writes error-level log lines under one fixed tag in the form Class.method: message, with an
 * optional extra note in parentheses.
 */
package com.renvenix.golo3.tools;

import android.util.Log;

/**
 * 诊断流程的错误日志：类名、方法名、信息（可带附加说明）
 */
public class ErrorLogUtils {

	private static final String TAG = "ErrorLog";

	public static void log(String className, String method, String msg) {
		Log.e(TAG, className + "." + method + ": " + msg);
	}

	public static void log(String className, String method, String msg, String extra) {
		Log.e(TAG, className + "." + method + ": " + msg + " (" + extra + ")");
	}
}
