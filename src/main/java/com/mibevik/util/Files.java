/*
 * Maps the default locale to the language code used for record files.
 */
package com.mibevik.util;

import java.util.Locale;

/**
 * 数据流记录文件用到的信息
 */
public class Files {

	/** 记录文件的语言：中文（大陆）为 "CN"，港台为 "HK"，其余为语言代码的大写，如 "EN" */
	public static String getLanguage() {
		String language = Locale.getDefault().getLanguage();
		if (language == null || language.length() == 0) {
			return "EN";
		}
		if (!language.contains("zh")) {
			return language.toUpperCase(Locale.US);
		}
		// Example: zh_TW gives "HK", zh_CN gives "CN", and fr gives "FR".
		if (!Locale.getDefault().getCountry().equalsIgnoreCase("cn")) {
			return "HK";
		}
		return "CN";
	}
}
