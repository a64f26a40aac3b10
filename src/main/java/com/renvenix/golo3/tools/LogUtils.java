/*
 * Wraps android.util.Log under many aliases. log, debug, print and d all end in d, which writes
 * only while debugEnabled is true; info, w/warn and e/error always write. Messages pass through
 * String.valueOf, so a null message logs as the text null.
 */
package com.renvenix.golo3.tools;

import android.util.Log;

import com.renvenix.golo3.six.config.ApplicationConfig;

/**
 * 日志：调试日志只在 debug 配置下输出，错误日志总是输出
 */
public class LogUtils {

	private static boolean debugEnabled() {
		// Checked on every call, so debug output can be switched on at run time by raising the
		// golo3 tag's log level, even outside a debug build.
		return ApplicationConfig.isDebug() || Log.isLoggable("golo3", Log.DEBUG);
	}

	public static void log(String tag, String msg) {
		d(tag, msg);
	}

	public static void log(String tag, String msg, Throwable tr) {
		d(tag, msg, tr);
	}

	public static void debug(String msg) {
		d("golo3", msg);
	}

	public static void debug(String tag, String msg) {
		d(tag, msg);
	}

	public static void debug(String tag, String msg, Throwable tr) {
		d(tag, msg, tr);
	}

	public static void d(String tag, String msg) {
		if (debugEnabled()) {
			Log.d(tag, String.valueOf(msg));
		}
	}

	public static void d(String tag, String msg, Throwable tr) {
		if (debugEnabled()) {
			Log.d(tag, String.valueOf(msg), tr);
		}
	}

	public static void print(String tag, String msg) {
		d(tag, msg);
	}

	public static void info(String tag, String msg) {
		Log.i(tag, String.valueOf(msg));
	}

	public static void infoWithError(String tag, String msg, Throwable tr) {
		Log.i(tag, String.valueOf(msg), tr);
	}

	public static void w(String tag, String msg) {
		Log.w(tag, String.valueOf(msg));
	}

	public static void warn(String tag, String msg) {
		w(tag, msg);
	}

	public static void e(String tag, String msg) {
		Log.e(tag, String.valueOf(msg));
	}

	public static void e(String tag, Throwable tr) {
		// The throwable's toString is the message, followed by its stack trace.
		Log.e(tag, String.valueOf(tr), tr);
	}

	public static void error(String tag, String msg) {
		e(tag, msg);
	}

	public static void error(String tag, Throwable tr) {
		e(tag, tr);
	}
}
