/*
 * The settings reads and writes of PreferencesHelper, with its own shared instance from
 * getInstance.
 */
package com.renvenix.golo3.tools;

import android.content.Context;

/**
 * 应用设置读写：与 PreferencesHelper 使用同一文件
 */
public class SharedPreferencesUtil extends PreferencesHelper {

	private static final SharedPreferencesUtil instance = new SharedPreferencesUtil();

	public SharedPreferencesUtil() {
	}

	/**
	 * The context argument is ignored.
	 */
	public SharedPreferencesUtil(Context context) {
	}

	public static SharedPreferencesUtil getInstance() {
		return instance;
	}
}
