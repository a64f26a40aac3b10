package com.renvenix.golo3.business.im.message.utils;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Small helpers of the chat screens: storing a picked chat background, the vibration that marks
 * the start of a voice recording.
 */
public class ChatMediaUtils {

	/** Writes the bitmap to the file as JPEG (the chat background); the folder is made if needed. */
	public static void saveBitmap(File file, Bitmap bitmap) throws IOException {
		if (file == null || bitmap == null) {
			throw new IOException("no file or no picture");
		}
		File dir = file.getParentFile();
		if (dir != null && !dir.exists()) {
			dir.mkdirs();
		}
		FileOutputStream out = new FileOutputStream(file);
		try {
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
			out.flush();
		} finally {
			out.close();
		}
	}

	/** Vibrates for the given milliseconds. */
	public static void vibrate(Context context, long milliseconds) {
		com.renvenix.golo3.business.im.message.ImMessages.ContactSorter.vibrate(context, milliseconds);
	}
}
