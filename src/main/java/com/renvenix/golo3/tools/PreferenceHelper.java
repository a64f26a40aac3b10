/*
 * Static reads and writes of single string, boolean and int values in a private SharedPreferences
 * file whose name the caller passes on every call. Writes go through apply, so the in-memory value
 * changes at once and the disk write happens in the background. Reads without a default return
 * null for strings and false for booleans.
 */
package com.renvenix.golo3.tools;

import android.content.Context;

/**
 * SharedPreferences 读写：file 为文件名
 */
public class PreferenceHelper {

	public static void write(Context context, String file, String key, String value) {
		context.getSharedPreferences(file, Context.MODE_PRIVATE).edit().putString(key, value).apply();
	}

	public static void write(Context context, String file, String key, boolean value) {
		context.getSharedPreferences(file, Context.MODE_PRIVATE).edit().putBoolean(key, value).apply();
	}

	public static void write(Context context, String file, String key, int value) {
		context.getSharedPreferences(file, Context.MODE_PRIVATE).edit().putInt(key, value).apply();
	}

	public static String readString(Context context, String file, String key) {
		return readString(context, file, key, null);
	}

	public static String readString(Context context, String file, String key, String defValue) {
		return context.getSharedPreferences(file, Context.MODE_PRIVATE).getString(key, defValue);
	}

	public static boolean readBoolean(Context context, String file, String key) {
		return readBoolean(context, file, key, false);
	}

	public static boolean readBoolean(Context context, String file, String key, boolean defValue) {
		return context.getSharedPreferences(file, Context.MODE_PRIVATE).getBoolean(key, defValue);
	}

	/**
	 * Ints have no overload without a default, so the caller always chooses what a missing key
	 * returns.
	 */
	public static int readInt(Context context, String file, String key, int defValue) {
		return context.getSharedPreferences(file, Context.MODE_PRIVATE).getInt(key, defValue);
	}
}
