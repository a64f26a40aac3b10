/*
 * Reads and writes one string value in a private SharedPreferences file named by the caller;
 * writes go through apply, and reads return defValue for a missing key.
 */
package com.renvenix.golo3.tools;

import android.content.Context;

/**
 * SharedPreferences 读写：file 为文件名
 */
public class SharedPreferencesUtils {

	public static String getString(Context context, String file, String key, String defValue) {
		return context.getSharedPreferences(file, Context.MODE_PRIVATE).getString(key, defValue);
	}

	public static void putString(Context context, String file, String key, String value) {
		context.getSharedPreferences(file, Context.MODE_PRIVATE).edit().putString(key, value).apply();
	}
}
