/*
 * Names the app settings file as one shared constant.
 */
package com.renvenix.golo3.config;

/**
 * 应用设置文件名
 */
public class GoloConfig {
	public static final String PREF_NAME = "golo3_setting";
}
