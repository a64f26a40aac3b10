/*
 * Static helper that passes each message to GoloLog at debug level.
 */
package com.renvenix.golo3.car.log;

import com.renvenix.golo3.tools.GoloLog;

/**
 * 调试日志：写到 GoloLog（tag "golo"）。
 */
public class Logger {

	public static void log(String msg) {
		GoloLog.d("golo", msg);
	}
}
