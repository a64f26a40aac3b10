package message.util;

import message.business.MessageLoginManager;
import message.task.SharePreferenceMsgUtils;

/**
 * Forgets the logged-out user's message settings: the chat account read from the log-in and the
 * user's message preferences file, so the next user opens their own.
 */
public class MessageCleaner {

	public static void clear() {
		MessageLoginManager.clear();
		SharePreferenceMsgUtils.release();
	}
}
