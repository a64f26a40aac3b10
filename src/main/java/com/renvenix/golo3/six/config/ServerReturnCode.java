/*
 * Integer constants shared by request callbacks: SUCCESSFUL (0) and REQUEST_EXCEPTION are what
 * ConfigLogic reports, the common local failures use -9995 to -9999, and most remaining values are
 * positive codes for specific business cases.
 */
package com.renvenix.golo3.six.config;

public final class ServerReturnCode {
	/**
	 * 成功
	 */
	public static final int SUCCESSFUL = 0;
	/**
	 * 公共返回值 超时
	 * */
	public static final int TIME_OUT = -9998;
	/**
	 * 公共返回值 没有网络
	 * */
	public static final int NET_WORK_FAIL = -9999;
	/**
	 * 公共返回值 没有数据
	 */
	public static final int NO_DATA = -9996;
	/**
	 * 公共返回值 请求异常
	 */
	public static final int REQUEST_EXCEPTION = -9997;
	/**
	 * 获取地址超时
	 */
	public static final int GET_LOCATION_FAIL = 1026;
	/**
	 * 下载取消
	 */
	public static final int DOWNLOAD_CANNNEL = -9995;
	public static final int CODE_ERROR = 1025;
	
	/**
	 * 授权业务当天不允许再次上线
	 */
	public static final int SMS_VERIFICATION_IS_ONLINE_TODAY = 30040;
	/***
	 * 频繁获取验证码
	 */
	public static final int SMS_VERIFICATION_IS_FREQUENTLY = 30031;
	/**
	 * 解绑后多少天内不再绑定相同诊断仪
	 */
	public static final int UNBIND_SHOP_TIME = 365;
	/**
	 * 离线诊断仪将下载的历史报告
	 */
	public static final int SERIAL_OFFLINE = 1000006;

	
}
