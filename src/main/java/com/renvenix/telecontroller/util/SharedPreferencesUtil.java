/*
 * Wraps the private "golomi" preferences: each put writes one key through its own editor with
 * apply, so the value is in memory at once for the next get while the disk write is queued in the
 * background.
 */
package com.renvenix.telecontroller.util;

import android.content.Context;
import android.content.SharedPreferences;

/** The remote's settings, in the "golomi" preferences. */
public class SharedPreferencesUtil {

	private final SharedPreferences prefs;

	public SharedPreferencesUtil(Context context) {
		prefs = context.getSharedPreferences("golomi", Context.MODE_PRIVATE);
	}

	public void putInt(String key, int value) {
		prefs.edit().putInt(key, value).apply();
	}

	public void putString(String key, String value) {
		prefs.edit().putString(key, value).apply();
	}

	/** The stored text, or null. */
	public String getString(String key) {
		return prefs.getString(key, null);
	}
}
