/*
 * Converts text to a number through Utils.parserString2Number, so bad input gives zero of the
 * requested type, or null for an unsupported type.
 */
package com.renvenix.golo3.tools;

/**
 * 文本转数字
 */
public class ValueConverter {

	public static <T extends Number> T convert(String value, Class<T> cls) {
		return Utils.parserString2Number(value, cls);
	}
}
