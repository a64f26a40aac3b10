package com.renvenix.golo3.business.notify;

import android.content.Context;

import com.renvenix.golo3.six.config.ApplicationConfig;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Pushed log lines from the server, appended with their time to push.log in the app's files.
 * The file is started again when it grows past 512 KB.
 */
public class LogLogic {

	private static final long MAX_SIZE = 512 * 1024;

	public synchronized void saveLog(String message) {
		if (message == null)
			return;
		Context ctx = ApplicationConfig.context;
		if (ctx == null)
			return;
		File file = new File(ctx.getFilesDir(), "push.log");
		boolean append = !file.exists() || file.length() < MAX_SIZE;
		FileWriter writer = null;
		try {
			writer = new FileWriter(file, append);
			String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date());
			writer.write(time + " " + message + "\n");
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (writer != null) {
				try {
					writer.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
