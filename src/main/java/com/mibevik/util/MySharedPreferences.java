/*
 * Static access to one private preferences file, opened once from the application context and
 * cached in share for all later calls. Writes are committed synchronously before the setter
 * returns.
 */
package com.mibevik.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 诊断模块的本地设置
 */
public class MySharedPreferences {
	public static final String PREF_NAME = "mibevik_diag";
	/** 远程诊断身份（"0" 主控端，"1" 被控端）的键 */
	public static final String WhichUseType = "IdentityType";

	public static SharedPreferences share = null;

	public static SharedPreferences getSharedPref(Context context) {
		if (share == null) {
			share = context.getApplicationContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
		}
		return share;
	}

	/** 取字符串，没有时返回 "" */
	public static String getStringValue(Context context, String key) {
		// A missing key reads as an empty string.
		return getSharedPref(context).getString(key, "");
	}

	public static void setString(Context context, String key, String value) {
		getSharedPref(context).edit().putString(key, value).commit();
	}

	public static void setInt(Context context, String key, int value) {
		getSharedPref(context).edit().putInt(key, value).commit();
	}
}
