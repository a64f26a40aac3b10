/*
 * Delivers each posted event to every registered EventHandler in registration order, on the
 * posting thread. The handler list is static, so the instance, subclasses and static calls share
 * one list.
 */
package com.renvenix.golo3.config;

import com.renvenix.golo3.tools.Event;
import com.renvenix.golo3.tools.EventHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * 进程内事件总线：EventHandler 注册后接收 post 的全部事件
 */
public class EventBus {

	private static final List<EventHandler> handlers = new ArrayList<EventHandler>();
	private static final EventBus instance = new EventBus();

	public static EventBus getInstance() {
		return instance;
	}

	public static void register(EventHandler handler) {
		if (handler == null) {
			return;
		}
		synchronized (handlers) {
			// Duplicates are skipped, so a handler gets each event once.
			if (!handlers.contains(handler)) {
				handlers.add(handler);
			}
		}
	}

	public static void unregister(EventHandler handler) {
		synchronized (handlers) {
			handlers.remove(handler);
		}
	}

	public static void post(Event event) {
		EventHandler[] all;
		synchronized (handlers) {
			// Copying under the lock and dispatching outside it lets a handler register or
			// unregister while an event is being delivered.
			all = handlers.toArray(new EventHandler[handlers.size()]);
		}
		for (EventHandler h : all) {
			h.dispatch(event);
		}
	}

	/** 清除全部注册 */
	public void clear() {
		synchronized (handlers) {
			handlers.clear();
		}
	}
}
