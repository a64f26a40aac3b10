package com.renvenix.telecontroller.util.log;

import android.util.Log;

/** Log output of the radio remote, under one tag. */
public class Logger {

	private static final String TAG = "golomi";

	public static void debug(String message) {
		Log.d(TAG, String.valueOf(message));
	}

	public static void info(String message) {
		Log.i(TAG, String.valueOf(message));
	}

	public static void error(String message) {
		Log.e(TAG, String.valueOf(message));
	}
}
