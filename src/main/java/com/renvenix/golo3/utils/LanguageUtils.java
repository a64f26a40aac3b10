/*
 * Returns the language value used in request parameters, as given by Utils.getRequestLanguage.
 */
package com.renvenix.golo3.utils;

import com.renvenix.golo3.tools.Utils;

/**
 * 请求参数中的语言
 */
public class LanguageUtils {

	public static String getlanguage() {
		return Utils.getRequestLanguage();
	}
}
