// Stand-in for the app's API server (no such server can be had): the files the app uploads (avatars,
// photos), kept in memory and served back under /files/<id>/<name>.
package stubserver;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public class FileStore {
	private final Map<String, byte[]> files = new ConcurrentHashMap<String, byte[]>();
	private final AtomicLong ids = new AtomicLong(1);

	/** keeps the bytes, returns the url the file is served at */
	public String put(String base, String name, byte[] bytes) {
		String path = "/files/" + ids.getAndIncrement() + "/" + (name == null || name.length() == 0 ? "file" : name.replaceAll("[^A-Za-z0-9._-]", "_"));
		files.put(path, bytes);
		return base + path;
	}

	public byte[] get(String path) {
		return files.get(path);
	}

	public int size() {
		return files.size();
	}
}
