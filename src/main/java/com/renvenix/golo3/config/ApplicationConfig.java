/*
 * Extends the six-package ApplicationConfig with static copies of AppConfig's IDs and app types,
 * taken once when this class initializes, while getProductType reads AppConfig on every call.
 */
package com.renvenix.golo3.config;

/**
 * 应用配置：即 six.config.ApplicationConfig，另加旧版的应用类型常量（取自 AppConfig）
 */
public class ApplicationConfig extends com.renvenix.golo3.six.config.ApplicationConfig {
	public static String APP_ID = AppConfig.APP_ID;
	public static String SELLER_APP_ID = AppConfig.sellerAppId;
	public static String appType = AppConfig.appType;
	public static String sellerAppType = AppConfig.sellerAppType;
	public static String techAppType = AppConfig.technicianAppType;

	/** 产品类型（远程诊断用） */
	public static String getProductType() {
		return AppConfig.productType;
	}
}
