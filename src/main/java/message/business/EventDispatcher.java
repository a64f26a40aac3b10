package message.business;

import com.renvenix.golo3.tools.PropertyObservable;

import java.util.HashMap;
import java.util.Map;

/**
 * Counts the pushed notices of the message module by kind (warnings, emergencies, client and fan
 * notices...) and, within a kind, by room; listeners of a kind hear fireEvent(kind) on every
 * change.
 */
public class EventDispatcher extends PropertyObservable {

	private static final String ALL = "";

	private final Map<Integer, Map<String, Integer>> counts = new HashMap<Integer, Map<String, Integer>>();

	private synchronized Map<String, Integer> of(int kind) {
		Map<String, Integer> m = counts.get(kind);
		if (m == null) {
			m = new HashMap<String, Integer>();
			counts.put(kind, m);
		}
		return m;
	}

	/** One more notice of this kind. */
	public void putMessage(int kind) {
		putMessage(kind, ALL);
	}

	/** One more notice of this kind for this room. */
	public void putMessage(int kind, String key) {
		synchronized (this) {
			Map<String, Integer> m = of(kind);
			Integer c = m.get(key);
			m.put(key, c == null ? 1 : c + 1);
		}
		fireEvent(kind);
	}

	/** One more notice of this kind; its listeners hear it with the notice's packets. */
	public void dispatch(int kind, Object... packets) {
		synchronized (this) {
			Map<String, Integer> m = of(kind);
			Integer c = m.get(ALL);
			m.put(ALL, c == null ? 1 : c + 1);
		}
		fireEvent(kind, packets);
	}

	/** The kinds that have notices counted. */
	public synchronized java.util.List<Integer> kinds() {
		return new java.util.ArrayList<Integer>(counts.keySet());
	}

	/** All notices of this kind. */
	public synchronized int getMessageCount(int kind) {
		int total = 0;
		for (Integer c : of(kind).values()) {
			total += c;
		}
		return total;
	}

	public int getUnreadCount(int kind) {
		return getMessageCount(kind);
	}

	public synchronized int getUnreadCount(int kind, String key) {
		Integer c = of(kind).get(key);
		return c == null ? 0 : c;
	}

	public void clearMessage(int kind) {
		synchronized (this) {
			of(kind).clear();
		}
		fireEvent(kind);
	}

	public void clearMessageCount(int kind) {
		clearMessage(kind);
	}

	public void clearUnread(int kind) {
		clearMessage(kind);
	}

	/** Clears the notices of one room (or sub-kind) of this kind, without telling the listeners. */
	protected synchronized void clearKey(int kind, String key) {
		of(kind).remove(key);
	}

	/** Tells the listeners of this kind that the counts of this room (or sub-kind) changed. */
	public void dispatchEvent(int kind, String key) {
		fireEvent(kind, key);
	}
}
