/*
 * Forwards empty checks and price formatting to StringUtils, whose rules apply unchanged.
 */
package com.renvenix.golo3.tools;

/**
 * 字符串判空（同 StringUtils.isEmpty）
 */
public class StringTools {

	public static boolean isEmpty(String str) {
		return StringUtils.isEmpty(str);
	}

	public static String formatPrice(String price) {
		return StringUtils.formatPrice(price);
	}
}
