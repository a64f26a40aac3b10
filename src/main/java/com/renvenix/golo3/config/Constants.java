package com.renvenix.golo3.config;

/**
 * 响应 JSON 的字段名与返回码
 */
public class Constants {
	/** 返回码字段 */
	public static final String HTTP_RESULT = "code";
	/** 数据字段 */
	public static final String HTTP_DATA = "data";
	/** 成功 */
	public static final String HTTP_SUCCESS = "0";
	/** 用户无效（登录失效） */
	public static final String HTTP_INVALID = "-1";
}
