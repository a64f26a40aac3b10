package com.renvenix.golo3.business.service;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Values kept for the time of a login (cleared at logout).
 */
public class SessionCache {

	private static SessionCache instance;
	private final ConcurrentHashMap<String, Object> values = new ConcurrentHashMap<String, Object>();

	public static synchronized SessionCache getInstance() {
		if (instance == null)
			instance = new SessionCache();
		return instance;
	}

	public void put(String key, Object value) {
		if (key != null && value != null)
			values.put(key, value);
	}

	public Object get(String key) {
		return key == null ? null : values.get(key);
	}

	/** Forgets every value (at logout). */
	public static void clear() {
		getInstance().values.clear();
	}
}
