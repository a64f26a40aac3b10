/*
 * Tells whether text is an http or https link: it needs that prefix, and some part of it must
 * match Patterns.WEB_URL.
 */
package com.renvenix.golo3.tools;

import android.util.Patterns;

/**
 * 链接检查
 */
public class GoloUtils {

	/** 是否是 http(s) 网址 */
	public static boolean checkUrl(String url) {
		return !StringUtils.isEmpty(url) && (url.startsWith("http://") || url.startsWith("https://"))
				&& Patterns.WEB_URL.matcher(url).find();
	}
}
