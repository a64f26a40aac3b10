/*
 * Singleton that reads the current token and user id from ApplicationConfig. Both come back null
 * while ApplicationConfig.appInfo is null, and the context argument is ignored.
 */
package com.renvenix.golo3.http;

import android.content.Context;

import com.renvenix.golo3.six.config.ApplicationConfig;

/**
 * 当前用户的请求凭据
 */
public class HttpConfig {

	private static final HttpConfig instance = new HttpConfig();

	public static HttpConfig getInstance(Context context) {
		return instance;
	}

	public String getToken() {
		return ApplicationConfig.appInfo == null ? null : ApplicationConfig.getToken();
	}

	public String getUserId() {
		return ApplicationConfig.appInfo == null ? null : ApplicationConfig.getUserId();
	}
}
