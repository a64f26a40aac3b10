/*
 * Decides whether a stream value string is numeric; null gives false.
 */
package com.mibevik.expedition.BluetoothChat;

/**
 * 数据流数值的判断
 */
public class DataStreamUtils {

	/** 是否为数字（可带正负号和小数点），如 "12"、"-3.5" */
	public static boolean isDigit(String value) {
		if (value == null) {
			return false;
		}
		// Surrounding spaces are ignored; "+.5" passes, while "5." and "1e3" fail.
		return value.trim().matches("[-+]?\\d+(\\.\\d+)?|[-+]?\\.\\d+");
	}
}
