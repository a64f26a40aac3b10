package message.util;

import com.renvenix.golo3.tools.Singlton;

import message.business.UnReadMsg;

/**
 * What the message module keeps in memory for the logged-in user: the unread counts by room and
 * kind. Cleared at log-out, so the next user starts with none.
 */
public class MessageCache {

	public static void clear() {
		Singlton.getInstance(UnReadMsg.class).clearAllUnReadMsgCount();
	}
}
