/*
 * Maps each key to a list of distinct values, with every method synchronized on the instance.
 * Lists left empty by removal are dropped, so size counts only keys that still hold values.
 */
package com.renvenix.golo3.tools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 一个 key 对应多个 value 的 HashMap，同一 key 下不重复保存同一个 value
 */
public class MultiHashMap<K, V> {

	private final HashMap<K, ArrayList<V>> map = new HashMap<K, ArrayList<V>>();

	public synchronized ArrayList<V> get(K key) {
		// Returns the stored list itself, not a copy; changing or iterating it happens outside
		// this object's lock.
		return map.get(key);
	}

	public synchronized void put(K key, V value) {
		ArrayList<V> list = map.get(key);
		if (list == null) {
			list = new ArrayList<V>();
			map.put(key, list);
		}
		// Duplicates are judged with equals, so putting the same value twice keeps one entry.
		if (!list.contains(value)) {
			list.add(value);
		}
	}

	public synchronized ArrayList<V> remove(K key) {
		return map.remove(key);
	}

	public synchronized boolean remove(K key, V value) {
		ArrayList<V> list = map.get(key);
		if (list == null) {
			return false;
		}
		boolean removed = list.remove(value);
		if (list.isEmpty()) {
			map.remove(key);
		}
		return removed;
	}

	/** 从所有 key 下移除该 value */
	public synchronized void removeValue(V value) {
		Iterator<Map.Entry<K, ArrayList<V>>> it = map.entrySet().iterator();
		while (it.hasNext()) {
			ArrayList<V> list = it.next().getValue();
			// put keeps values distinct, so at most one copy goes per key; the iterator's remove
			// drops an emptied key without a ConcurrentModificationException.
			list.remove(value);
			if (list.isEmpty()) {
				it.remove();
			}
		}
	}

	public synchronized boolean containsKey(K key) {
		return map.containsKey(key);
	}

	public synchronized int size() {
		return map.size();
	}

	public synchronized void clear() {
		map.clear();
	}
}
