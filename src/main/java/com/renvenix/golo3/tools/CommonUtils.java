/*
 * Thin helpers that pass format checks, network state, language and user id on to other classes.
 * The one piece of state is the server-minus-local offset, written by synchronousServerTime and
 * applied by getServerTime; until the first sync it is 0, so getServerTime returns local time.
 */
package com.renvenix.golo3.tools;

import android.content.Context;

import com.renvenix.golo3.six.config.ApplicationConfig;

/**
 * 常用判断：网络、号码/邮箱格式、语言、用户 id；与服务器的时间差
 */
public class CommonUtils {

	/** 服务器时间减本地时间（毫秒） */
	private static long serverTimeOffset;

	public static boolean isNetworkAvailable(Context context) {
		return NetworkUtils.isNetworkAvailable(context);
	}

	public static boolean isMobileNumber(String s) {
		return StringUtils.isMobileNumber(s);
	}

	public static boolean isEmail(String s) {
		return NetworkUtils.isEmail(s);
	}

	public static boolean isNumeric(String s) {
		return NetworkUtils.isNumeric(s);
	}

	public static String getLanguage() {
		return Utils.getRequestLanguage();
	}

	public static String getUserId() {
		// appInfo is checked first so that getUserId is only called once it is set.
		return ApplicationConfig.appInfo == null ? null : ApplicationConfig.getUserId();
	}

	public static <T extends Number> T parseValue(String value, Class<T> cls) {
		return Utils.parserString2Number(value, cls);
	}

	/**
	 * 记录服务器时间与本地时间之差
	 *
	 * @param serverTime   服务器时间（秒或毫秒）
	 * @param requestStart 请求发出时的本地时间（毫秒）
	 */
	public static void synchronousServerTime(long serverTime, long requestStart) {
		// Values below 100,000,000,000 are taken as seconds. The local instant is the midpoint of
		// the request: a start of 10,000 ms and a now of 10,400 ms give 10,200, so a server value
		// of 12 becomes 12,000 ms and the offset becomes 1,800.
		long server = serverTime < 100000000000L ? serverTime * 1000L : serverTime;
		long local = (requestStart + System.currentTimeMillis()) / 2;
		serverTimeOffset = server - local;
	}

	/** 按服务器时间校正后的当前时间（毫秒） */
	public static long getServerTime() {
		return System.currentTimeMillis() + serverTimeOffset;
	}
}
