/*
 * Reads the user id and token from ApplicationConfig, and gives null for both while
 * ApplicationConfig.appInfo is null.
 */
package com.renvenix.golo3.app;

import com.renvenix.golo3.six.config.ApplicationConfig;

/**
 * 当前登录用户
 */
public class UserSession {

	public static String getUserId() {
		return ApplicationConfig.appInfo == null ? null : ApplicationConfig.getUserId();
	}

	public static String getToken() {
		return ApplicationConfig.appInfo == null ? null : ApplicationConfig.getToken();
	}
}
