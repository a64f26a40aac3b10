/*
 * Wraps android.util.Log so every message goes out under the tag "devlog" while DE_BUG is set. A
 * private routine also builds a timestamped diagnosis log in a static buffer and writes it to a
 * file when an end marker arrives.
 */
package com.mibevik.expedition.util;

import android.util.Log;

import com.renvenix.golo3.tools.FileTool;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

public class EricLogUtil {
	/**
	 * Shared by all five logging methods; when it is false, they print nothing.
	 */
	private static boolean DE_BUG = true;
	private final static String KEY = "EricLogUtil_Log";
	private static final String TAG = "devlog";
	private static String diagData = "";
	private static SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd,HH-mm-ss");
	private static String DIAG_LOG = "";


	public static void e(String log_error) {
		if (DE_BUG)
			Log.e(TAG, log_error);
	}

	public static void d(String log_debug) {
		if (DE_BUG)
			Log.d(TAG, log_debug);
	}
	public static void i(String log_info) {
		if(DE_BUG)
		Log.i(TAG, log_info);
	}



	public static void w(String log_warn) {
		if (DE_BUG)
			Log.w(TAG, log_warn);
	}

	public static void v(String log_verbose) {
		if (DE_BUG)
			Log.v(TAG, log_verbose);
	}

	@SuppressWarnings("null")
	private static void saveLog(String log) throws Exception {
		// A start marker empties the buffer and sets diagData, the timestamp that later prefixes
		// the log file's name.
		if (log.contains("DiagnoseService.startLocalDaig")) {
			//开始诊断
			long timeStart = System.currentTimeMillis();
			diagData = format.format(new Date(timeStart));
			DIAG_LOG = "";
			log = format.format(new Date(System.currentTimeMillis())) + " ----> " + log + "\n";
			DIAG_LOG = DIAG_LOG + log;

		} else if (log.contains("aidl onUnBindService") || (log.contains("mService = null"))) {
			//结束诊断
			log = format.format(new Date(System.currentTimeMillis())) + " ----> " + log + "\n";
			DIAG_LOG = DIAG_LOG + log;

			//写入文件
			File	dir = new File(FileTool.getCrashPath());
			// mkdirs returns false when the directory already exists, so the isDirectory check
			// still allows the write in that case.
			if (dir.mkdirs() || dir.isDirectory()) {
				File file = new File(dir, diagData + "diagnoselog");
				FileOutputStream fOut = null;
				try {
					// The stream opens without append, so a file with the same name is
					// overwritten, and the buffer is not cleared afterwards.
					fOut = new FileOutputStream(file);
					fOut.write(DIAG_LOG.getBytes());
				} finally {
					if (fOut != null) {
						fOut.close();
					}
				}
			}

		} else {
			//记录日志
			log = format.format(new Date(System.currentTimeMillis())) + " ----> " + log + "\n";
			DIAG_LOG = DIAG_LOG + log;
		}

	}
	;

}
