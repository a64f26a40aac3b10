/*
 * Process-wide crash hook. init() records the previous default handler and installs this one. Each
 * uncaught exception is logged, written with the app version to a timestamped file under
 * files/crash, and then passed to the previous handler.
 */
package com.renvenix.golo3.utils;

import android.util.Log;

import com.renvenix.golo3.six.config.ApplicationConfig;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 未捕获异常：记录到日志和应用目录下的 crash 文件，再交给系统默认处理
 */
public class ExceptionHandler implements Thread.UncaughtExceptionHandler {

	private Thread.UncaughtExceptionHandler defaultHandler;

	public void init() {
		defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(this);
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		Log.e("ExceptionHandler", "uncaught exception in " + thread.getName(), ex);
		save(ex);
		// Passing the exception on keeps the platform's normal crash handling.
		if (defaultHandler != null) {
			defaultHandler.uncaughtException(thread, ex);
		}
	}

	private void save(Throwable ex) {
		// Before the application context is set, nothing is written to disk.
		if (ApplicationConfig.context == null) {
			return;
		}
		try {
			File dir = new File(ApplicationConfig.context.getFilesDir(), "crash");
			if (!dir.exists()) {
				dir.mkdirs();
			}
			// File names have one-second precision, and FileWriter replaces an existing file, so
			// two crashes in the same second leave only the later log.
			String name = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.ENGLISH).format(new Date()) + ".log";
			PrintWriter pw = new PrintWriter(new FileWriter(new File(dir, name)));
			pw.println("version: " + ApplicationConfig.app_version);
			ex.printStackTrace(pw);
			pw.close();
		} catch (Exception e) {
			// nothing more can be done here
		}
	}
}
