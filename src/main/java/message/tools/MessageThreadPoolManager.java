/*
 * Keeps one single-thread executor per name, created on the first getInstance. Tasks given to the
 * same name run one at a time, in the order they were given. shutdownAll stops them all and
 * forgets the names, so later calls build new executors.
 */
package message.tools;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One single-thread executor per name, so the tasks of one sender run in order.
 */
public class MessageThreadPoolManager {

	/**
	 * A plain HashMap, touched only inside the synchronized static methods.
	 */
	private static final Map<String, MessageThreadPoolManager> managers = new HashMap<String, MessageThreadPoolManager>();

	private final ExecutorService executor;

	private MessageThreadPoolManager() {
		executor = Executors.newSingleThreadExecutor();
	}

	public static synchronized MessageThreadPoolManager getInstance(String name) {
		MessageThreadPoolManager m = managers.get(name);
		if (m == null) {
			m = new MessageThreadPoolManager();
			managers.put(name, m);
		}
		return m;
	}

	public void startTaskThread(Runnable task) {
		executor.execute(task);
	}

	/** Stops every pool (log-out). */
	public static synchronized void shutdownAll() {
		for (MessageThreadPoolManager m : managers.values()) {
			m.executor.shutdownNow();
		}
		managers.clear();
	}
}
