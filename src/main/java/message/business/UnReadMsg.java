package message.business;

import com.renvenix.golo3.tools.PropertyObservable;

import java.util.HashMap;
import java.util.Map;

/**
 * Unread counts of the message module by type and key: type 153 counts chat messages by room id;
 * the other types (little-help alarm/trip/fence, seller notices) count by their own key.
 * Listeners hear fireEvent(type) whenever a count changes.
 */
public class UnReadMsg extends PropertyObservable {

	/** 聊天消息 */
	public static final int TYPE_CHAT = 153;

	private final Map<Integer, Map<String, Integer>> counts = new HashMap<Integer, Map<String, Integer>>();

	private synchronized Map<String, Integer> of(int type) {
		Map<String, Integer> m = counts.get(type);
		if (m == null) {
			m = new HashMap<String, Integer>();
			counts.put(type, m);
		}
		return m;
	}

	/** One more unread message of this type and key. */
	public void putUnReadMsg(int type, String key) {
		synchronized (this) {
			Map<String, Integer> m = of(type);
			Integer c = m.get(key);
			m.put(key, c == null ? 1 : c + 1);
		}
		fireEvent(type);
	}

	/** One more seller notice of this type. */
	public void putSellerUnReadMsg(int type) {
		putUnReadMsg(type, String.valueOf(type));
	}

	public synchronized int getCurTypeUnReadMsgCount4key(int type, String key) {
		Integer c = of(type).get(key);
		return c == null ? 0 : c;
	}

	public synchronized int getCurTypeUnReadMsgCount(int type) {
		int total = 0;
		for (Integer c : of(type).values()) {
			total += c;
		}
		return total;
	}

	public void clearUnReadMsg4Type(int type, String key) {
		synchronized (this) {
			of(type).remove(key);
		}
		fireEvent(type);
	}

	public void clearAllUnReadMsgCount() {
		synchronized (this) {
			counts.clear();
		}
		fireEvent(TYPE_CHAT);
	}
}
