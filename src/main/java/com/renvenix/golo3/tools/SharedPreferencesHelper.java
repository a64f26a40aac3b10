/*
 * The same settings reads and writes as PreferencesHelper, with a separate shared instance
 * returned by its own getInstance.
 */
package com.renvenix.golo3.tools;

import android.content.Context;

/**
 * 应用设置读写：与 PreferencesHelper 使用同一文件
 */
public class SharedPreferencesHelper extends PreferencesHelper {

	private static final SharedPreferencesHelper instance = new SharedPreferencesHelper();

	public SharedPreferencesHelper() {
	}

	/**
	 * The context argument is ignored.
	 */
	public SharedPreferencesHelper(Context context) {
	}

	public static SharedPreferencesHelper getInstance() {
		return instance;
	}
}
