/*
 * Empty checks through StringUtils.isEmpty; for an Object, null or a blank or "null" toString()
 * counts as empty.
 */
package com.renvenix.golo3.tools;

/**
 * 字符串判空（同 StringUtils.isEmpty）
 */
public class StrUtils {

	public static boolean isEmpty(String str) {
		return StringUtils.isEmpty(str);
	}

	public static boolean isEmpty(Object obj) {
		return obj == null || StringUtils.isEmpty(obj.toString());
	}
}
