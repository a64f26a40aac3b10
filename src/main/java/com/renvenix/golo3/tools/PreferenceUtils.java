/*
 * Reads and writes SharedPreferences values in two ways: instance methods fixed to the
 * "golo3_setting" file, and static methods where the caller names the file. A separate
 * "golo_wifi_name" file maps a serial number to a WiFi name, and it is reached through
 * ApplicationConfig.context, so that context must be set before those two methods run. Several
 * static methods only forward to others, and every write uses apply.
 */
package com.renvenix.golo3.tools;

import android.content.Context;

import com.renvenix.golo3.six.config.ApplicationConfig;

/**
 * SharedPreferences 读写：file 为文件名；另存各接头的 WiFi 名称
 */
public class PreferenceUtils {

	private static final String WIFI_FILE = "golo_wifi_name";
	/**
	 * Same name as PreferencesHelper.FILE, so values written here are visible through
	 * PreferencesHelper and its subclasses.
	 */
	private static final String SETTING_FILE = "golo3_setting";
	private static final PreferenceUtils instance = new PreferenceUtils();

	public static PreferenceUtils getInstance() {
		return instance;
	}

	/** 应用设置文件中的整数 */
	public int getInt(Context context, String key, int defValue) {
		return context.getSharedPreferences(SETTING_FILE, Context.MODE_PRIVATE).getInt(key, defValue);
	}

	public void putInt(Context context, String key, int value) {
		context.getSharedPreferences(SETTING_FILE, Context.MODE_PRIVATE).edit().putInt(key, value).apply();
	}

	public static boolean getBoolean(Context context, String file, String key) {
		// Missing keys read as false here, and the static getInt below reads them as 0.
		return context.getSharedPreferences(file, Context.MODE_PRIVATE).getBoolean(key, false);
	}

	public static int getInt(Context context, String file, String key) {
		return context.getSharedPreferences(file, Context.MODE_PRIVATE).getInt(key, 0);
	}

	public static int getPreferenceInt(Context context, String file, String key) {
		return getInt(context, file, key);
	}

	public static String getString(Context context, String file, String key) {
		// A missing key reads as an empty string, not as null as in PreferenceHelper.readString.
		return context.getSharedPreferences(file, Context.MODE_PRIVATE).getString(key, "");
	}

	public static void putInt(Context context, String file, String key, int value) {
		context.getSharedPreferences(file, Context.MODE_PRIVATE).edit().putInt(key, value).apply();
	}

	public static void saveInt(Context context, String file, String key, int value) {
		putInt(context, file, key, value);
	}

	public static void putString(Context context, String file, String key, String value) {
		context.getSharedPreferences(file, Context.MODE_PRIVATE).edit().putString(key, value).apply();
	}

	public static void saveString(Context context, String file, String key, String value) {
		putString(context, file, key, value);
	}

	public static void putBoolean(Context context, String file, String key, boolean value) {
		context.getSharedPreferences(file, Context.MODE_PRIVATE).edit().putBoolean(key, value).apply();
	}

	/** 接头 serialNo 的 WiFi 名称 */
	public static String getWiFiName(String serialNo) {
		// A serial number with no saved name gives an empty string.
		return ApplicationConfig.context.getSharedPreferences(WIFI_FILE, Context.MODE_PRIVATE).getString(serialNo, "");
	}

	public static void saveWiFiName(String serialNo, String name) {
		ApplicationConfig.context.getSharedPreferences(WIFI_FILE, Context.MODE_PRIVATE).edit().putString(serialNo, name).apply();
	}
}
