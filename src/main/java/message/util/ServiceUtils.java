package message.util;

import android.content.Context;

import message.tools.MsgUtils;

/**
 * Service helpers of the message module.
 */
public class ServiceUtils {

	/** Whether the service with this class name runs in this app. */
	public static boolean isServiceRunning(Context context, String className) {
		return MsgUtils.isServiceRunning(context, className);
	}
}
