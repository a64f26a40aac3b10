/*
 * Thin wrappers over StringUtils.isEmpty, plus a null-or-whitespace check and a PackageManager
 * lookup that tells whether a package is installed.
 */
package com.renvenix.golo3.tools;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 字符串判空（null、空串、仅空白、"null" 都算空）及应用安装检查
 */
public class StringUtils2 {

	public static boolean isEmpty(CharSequence str) {
		return StringUtils.isEmpty(str);
	}

	public static boolean isEmpty(Object obj) {
		// Tests the object's toString text, so any object whose text StringUtils.isEmpty rejects
		// counts as empty, not only null.
		return obj == null || StringUtils.isEmpty(obj.toString());
	}

	public static boolean isBlank(String str) {
		return str == null || str.trim().length() == 0;
	}

	/** 是否安装了包名为 packageName 的应用 */
	public static boolean isAppInstalled(Context context, String packageName) {
		if (context == null || isEmpty(packageName)) {
			return false;
		}
		try {
			// Flags 0 asks for no extra package details; the result depends only on whether the
			// lookup throws NameNotFoundException.
			context.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}
}
