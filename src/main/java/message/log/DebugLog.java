package message.log;

import android.util.Log;

/**
 * Debug log of the message module (tag and text).
 */
public class DebugLog {

	public static void log(String tag, String msg) {
		Log.d(tag, String.valueOf(msg));
	}

	public static void d(String tag, String msg) {
		Log.d(tag, String.valueOf(msg));
	}

	public static void debug(String tag, String msg) {
		Log.d(tag, String.valueOf(msg));
	}

	public static void print(String tag, String msg) {
		Log.i(tag, String.valueOf(msg));
	}
}
