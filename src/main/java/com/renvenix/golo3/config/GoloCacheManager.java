/*
 * Keeps a list of EventListeners in step with EventBus. Adding a listener registers it, removing
 * one unregisters it, and clearing the list unregisters every member.
 */
package com.renvenix.golo3.config;

import com.renvenix.golo3.tools.EventListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 全局缓存的事件监听：监听同时注册到 EventBus，退出时由应用清空
 */
public class GoloCacheManager {

	/**
	 * clear is overridden so that clearing the live list from getEventListeners also detaches each
	 * listener from EventBus before the list empties.
	 */
	private static final List<EventListener> eventListeners = new CopyOnWriteArrayList<EventListener>() {
		@Override
		public void clear() {
			for (EventListener l : this) {
				EventBus.unregister(l);
			}
			super.clear();
		}
	};

	public static void addEventListener(EventListener listener) {
		if (listener != null && !eventListeners.contains(listener)) {
			eventListeners.add(listener);
			EventBus.register(listener);
		}
	}

	public static void removeEventListener(EventListener listener) {
		eventListeners.remove(listener);
		EventBus.unregister(listener);
	}

	public static List<EventListener> getEventListeners() {
		return eventListeners;
	}
}
