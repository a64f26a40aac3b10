/*
 * Reads and writes string, int and boolean settings in the private "golo3_setting"
 * SharedPreferences file, returning the caller's default for a missing key. Instances hold no
 * state, so the shared instance, a new instance and the subclasses that reuse these methods all
 * see the same values. Writes use apply, which updates memory at once and disk later.
 */
package com.renvenix.golo3.tools;

import android.content.Context;

/**
 * 应用设置（SharedPreferences "golo3_setting"）读写
 */
public class PreferencesHelper {

	public static final String FILE = "golo3_setting";
	private static final PreferencesHelper instance = new PreferencesHelper();

	/**
	 * Public, so subclasses and callers may create instances; each one behaves exactly like the
	 * shared one.
	 */
	public PreferencesHelper() {
	}

	public static PreferencesHelper getInstance() {
		return instance;
	}

	public void putString(Context context, String key, String value) {
		context.getSharedPreferences(FILE, Context.MODE_PRIVATE).edit().putString(key, value).apply();
	}

	public String getString(Context context, String key, String defValue) {
		return context.getSharedPreferences(FILE, Context.MODE_PRIVATE).getString(key, defValue);
	}

	public void putInt(Context context, String key, int value) {
		context.getSharedPreferences(FILE, Context.MODE_PRIVATE).edit().putInt(key, value).apply();
	}

	public int getInt(Context context, String key, int defValue) {
		return context.getSharedPreferences(FILE, Context.MODE_PRIVATE).getInt(key, defValue);
	}

	public void putBoolean(Context context, String key, boolean value) {
		context.getSharedPreferences(FILE, Context.MODE_PRIVATE).edit().putBoolean(key, value).apply();
	}

	public boolean getBoolean(Context context, String key, boolean defValue) {
		return context.getSharedPreferences(FILE, Context.MODE_PRIVATE).getBoolean(key, defValue);
	}
}
