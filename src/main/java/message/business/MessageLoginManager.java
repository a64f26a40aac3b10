package message.business;

import message.model.MessageLoginEntity;
import message.task.SharePreferenceMsgUtils;

/**
 * Keeps the chat-server account of the log-in reply in the user's message preferences.
 */
public class MessageLoginManager {

	private static MessageLoginEntity cached;

	/** Saves the log-in reply JSON; it must carry the "xmpp" object. */
	public static void saveLoginInfo(String loginJson) {
		try {
			MessageLoginEntity entity = new MessageLoginEntity(loginJson);
			cached = entity;
			SharePreferenceMsgUtils prefs = SharePreferenceMsgUtils.getInstance(entity.userId);
			if (prefs != null) {
				prefs.saveLoginInfo(entity);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** The account of the given user, or null when none was saved. */
	public static MessageLoginEntity getLoginInfo(String userId) {
		if (cached != null && userId != null && userId.equals(cached.userId)) {
			return cached;
		}
		SharePreferenceMsgUtils prefs = SharePreferenceMsgUtils.getInstance(userId);
		if (prefs == null) {
			return null;
		}
		MessageLoginEntity entity = prefs.getLoginInfo();
		if (entity != null) {
			cached = entity;
		}
		return entity;
	}

	public static void clear() {
		cached = null;
	}
}
