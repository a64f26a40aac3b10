/*
 * Writes message-module log lines through Android's Log, turning a null text into "null".
 */
package message.tools;

import android.util.Log;

/**
 * Log of the message module.
 */
public class LogUtilMsg {

	public static void e(String tag, String msg) {
		Log.e(tag, String.valueOf(msg));
	}

	public static void d(String tag, String msg) {
		Log.d(tag, String.valueOf(msg));
	}
}
