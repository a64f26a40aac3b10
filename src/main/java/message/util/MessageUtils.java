package message.util;

import android.content.Context;

import com.renvenix.golo3.tools.AppManager;

import java.util.List;
import com.renvenix.golo3.map.activity.ShareTrackActivity;
import com.renvenix.golo3.message.view.MessageActivity;

/**
 * Which chat screen the user has in front, for the message handling that plays voice messages
 * aloud or skips a notice the open chat already shows.
 */
public class MessageUtils {

	private static final String SHARE_TRACK_ACTIVITY = ShareTrackActivity.class.getName();
	private static final String MESSAGE_ACTIVITY = MessageActivity.class.getName();

	/** The shared-track map is the screen in front. */
	public static boolean isShareTrackTop(Context context) {
		return AppManager.getInstance().isActivityRunning(context, SHARE_TRACK_ACTIVITY);
	}

	/** The chat screen is the screen in front. */
	public static boolean isMessageActivityTop(Context context) {
		return AppManager.getInstance().isActivityRunning(context, MESSAGE_ACTIVITY);
	}

	/** The screen in front is one of these (class names). */
	public static boolean isTopActivityIn(List<String> classNames, Context context) {
		if (classNames == null) {
			return false;
		}
		for (String name : classNames) {
			if (AppManager.getInstance().isActivityRunning(context, name)) {
				return true;
			}
		}
		return false;
	}
}
