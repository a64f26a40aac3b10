package message.store;

import com.renvenix.golo3.tools.Singlton;

import message.business.EventDispatcher;
import message.business.UnReadMsg;

/**
 * What the message module holds in memory for the logged-in user: the unread chat counts and the
 * notice counts by kind. clearAll empties them at log-out; clear forgets the store.
 */
public class MessageStore {

	private static MessageStore instance;

	public static synchronized MessageStore getInstance() {
		if (instance == null) {
			instance = new MessageStore();
		}
		return instance;
	}

	/** Forgets the store; the next getInstance starts an empty one. */
	public static synchronized void clear() {
		instance = null;
	}

	public UnReadMsg getUnReadMsg() {
		return Singlton.getInstance(UnReadMsg.class);
	}

	/** Empties the unread and notice counts of the user. */
	public void clearAll() {
		getUnReadMsg().clearAllUnReadMsgCount();
		EventDispatcher dispatcher = com.renvenix.golo3.tools.ServiceLocator.get(EventDispatcher.class);
		for (Integer kind : dispatcher.kinds()) {
			dispatcher.clearMessage(kind);
		}
	}
}
