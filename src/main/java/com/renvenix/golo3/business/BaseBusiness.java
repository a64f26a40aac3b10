/*
 * Gives business classes one way to register listeners, remove them and post events through the
 * EventManager instance taken at construction.
 */
package com.renvenix.golo3.business;

import com.renvenix.golo3.message.Event;
import com.renvenix.golo3.message.EventFilter;
import com.renvenix.golo3.message.EventListener;
import com.renvenix.golo3.message.EventManager;

public abstract class BaseBusiness {

	private EventManager eventManager = null;

	public BaseBusiness() {
		eventManager = EventManager.getInstance();
	}

	/**
	 * 添加事件监听
	 * 
	 * @param eventlistener
	 *            监听类
	 * @param eventTypes
	 *            事件类型
	 */
	public void addEventListener(EventListener eventlistener, String... eventTypes) {
		// A null or empty array registers nothing. Each type gets its own filter with a numeric
		// part of 0, so the listener is added once per type.
		if (eventTypes != null && eventTypes.length > 0)
			for (int i = 0; i < eventTypes.length; i++) {
				EventFilter filter = new EventFilter(eventTypes[i], 0);
				eventManager.addEventListener(filter, eventlistener);

			}
	}

	/**
	 * 添加事件监听
	 * 
	 * @param eventlistener
	 *            监听类
	 * @param eventTypes
	 *            事件类型
	 */
	public void addEventListener(EventListener eventlistener, int... eventTypes) {
		// There is no null check here, so a null array throws NullPointerException. Each filter
		// uses an empty string as its text part.
		for (int i = 0; i < eventTypes.length; i++) {
			EventFilter filter = new EventFilter("", eventTypes[i]);
			eventManager.addEventListener(filter, eventlistener);
		}
	}

	/**
	 * 删除事件监听
	 * 
	 * @param eventlistener
	 *            监听类
	 */
	public void deleteEventListener(EventListener eventlistener) {
		eventManager.deleteEventListener(eventlistener);
	}

	/**
	 * 删除事件监听
	 * 
	 * @param eventTypes
	 *            事件类型
	 */
	public void deleteEventListener(int... eventTypes) {
		for (int i = 0; i < eventTypes.length; i++) {
			EventFilter filter = new EventFilter("", eventTypes[i]);
			eventManager.deleteEventListener(filter);
		}

	}

	/**
	 * 投递事件
	 * 
	 * @param e
	 *            事件
	 */
	public void postEvent(Event<?> e) {
		eventManager.postEvent(e);
	}

}
