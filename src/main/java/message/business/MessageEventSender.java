package message.business;

/**
 * The notice counts of the message module as the main tabs read them: by kind (e.g. 153, shop
 * messages) and within a kind by key (the shop or room id); listeners of a kind hear
 * fireEvent(kind) on every change, and the tabs fire their own badge events (255) through it.
 */
public class MessageEventSender extends EventDispatcher {

	/** The notices of this kind for this key (0 for an empty key). */
	public int getMessageCount(int kind, String key) {
		return key == null || key.length() == 0 ? 0 : getUnreadCount(kind, key);
	}
}
