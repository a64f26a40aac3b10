/*
 * Reports whether a string counts as empty by the rules of StringUtils.isEmpty.
 */
package com.renvenix.golo3.tools;

/**
 * 字符串判空（同 StringUtils.isEmpty）
 */
public class NullCheckUtils {

	public static boolean isEmpty(String str) {
		return StringUtils.isEmpty(str);
	}
}
