/*
 * Keeps its own eagerly created instance, separate from the one config.AppConfig.getInstance
 * builds lazily.
 */
package com.renvenix.golo3.common;

/**
 * 应用配置：即 com.renvenix.golo3.config.AppConfig
 */
public class AppConfig extends com.renvenix.golo3.config.AppConfig {

	private static final AppConfig instance = new AppConfig();

	public static AppConfig getInstance() {
		return instance;
	}
}
