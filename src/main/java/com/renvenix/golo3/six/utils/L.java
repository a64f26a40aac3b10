package com.renvenix.golo3.six.utils;

import android.util.Log;

import com.renvenix.golo3.six.config.ApplicationConfig;

/**
 * <P>
 * 日志工具配置信息
 * </p>
 */
public final class L {
	/**
	 * Logging stays off until ApplicationConfig.appInfo is set, and after that only while its
	 * debug flag is true. Callers still build their message strings when logging is off.
	 */
	private static boolean isDebug() {
		if (ApplicationConfig.appInfo == null) {
			return false;
		}
		return ApplicationConfig.appInfo.debug;
	}

	private L() {
		// Throws even when the constructor is reached through reflection.
		throw new UnsupportedOperationException("cannot be instantiated");
	}

	/**
	 * The three-argument forms log "method()[message]". For example, d("Foo", "run", "x=1") logs
	 * "run()[x=1]" with tag Foo.
	 */
	public static void i(String classFullName, String methodName, String message) {
		if (isDebug())
			Log.i(classFullName, methodName + "()" + "[" + message + "]");
	}

	public static void d(String classFullName, String methodName, String message) {
		if (isDebug())
			Log.d(classFullName, methodName + "()" + "[" + message + "]");
	}

	/**
	 * Error traced.
	 * 
	 * @param classFullName
	 *            the class full name
	 * @param methodName
	 *            the method name
	 * @param message
	 *            the message
	 */
	public static void e(String classFullName, String methodName, String message) {
		if (isDebug())
			Log.e(classFullName, methodName + "()" + "[" + message + "]");
	}

	/**
	 * Verbose traced.
	 * 
	 * @param classFullName
	 *            the class full name
	 * @param methodName
	 *            the method name
	 * @param message
	 *            the message
	 */
	public static void v(String classFullName, String methodName, String message) {
		if (isDebug())
			Log.v(classFullName, methodName + "()" + "[" + message + "]");
	}

	/**
	 * Info.
	 * 
	 * @param classFullName
	 *            the class full name
	 * @param message
	 *            the message
	 */
	public static void i(String classFullName, String message) {
		// The two-argument forms log the message unchanged, with the first argument as the tag.
		if (isDebug())
			Log.i(classFullName, message);
	}

	/**
	 * Debug.
	 * 
	 * @param classFullName
	 *            the class full name
	 * @param message
	 *            the message
	 */
	public static void d(String classFullName, String message) {
		if (isDebug())
			Log.d(classFullName, message);
	}

	/**
	 * Error.
	 * 
	 * @param classFullName
	 *            the class full name
	 * @param message
	 *            the message
	 */
	public static void e(String classFullName, String message) {
		if (isDebug())
			Log.e(classFullName, message);
	}

	/**
	 * Verbose.
	 * 
	 * @param classFullName
	 *            the class full name
	 * @param message
	 *            the message
	 */
	public static void v(String classFullName, String message) {
		if (isDebug())
			Log.v(classFullName, message);
	}
}
