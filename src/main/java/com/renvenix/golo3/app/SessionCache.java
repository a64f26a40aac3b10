/*
 * One process-wide map from string key to any value, created eagerly. Every method is synchronized
 * on the instance, so put, get and clear can be called from any thread.
 */
package com.renvenix.golo3.app;

import java.util.HashMap;
import java.util.Map;

/**
 * 会话期间的内存缓存，退出登录时清空
 */
public class SessionCache {

	private static final SessionCache instance = new SessionCache();
	private final Map<String, Object> cache = new HashMap<String, Object>();

	public static SessionCache getInstance() {
		return instance;
	}

	public synchronized void put(String key, Object value) {
		cache.put(key, value);
	}

	public synchronized Object get(String key) {
		return cache.get(key);
	}

	public synchronized void clear() {
		cache.clear();
	}
}
