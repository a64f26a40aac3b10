/*
 * Turns a result code, given as text or as a number, into a message for the user.
 */
package com.renvenix.golo3.utils;

import android.content.Context;

import com.renvenix.golo3.tools.Utils;

/**
 * 返回码对应的提示：客户端码（-999x）用通用提示，其它为“操作失败(码)”
 */
public class ErrorCodeUtils {

	public static String getErrorMessage(Context context, String code) {
		int c;
		try {
			// Null or blank text cannot be parsed; such input is returned as it is, so null gives
			// "" and "abc" gives "abc".
			c = Integer.parseInt(code == null ? "" : code.trim());
		} catch (NumberFormatException e) {
			return code == null ? "" : code;
		}
		return getErrorMessage(context, c);
	}

	public static String getErrorMessage(Context context, int code) {
		// Only -9999 to -9995 inclusive use Utils.getMsg.
		if (code <= -9995 && code >= -9999) {
			return Utils.getMsg(code);
		}
		return "操作失败(" + code + ")";
	}
}
