/*
 * A mutable value holding an integer event type and an optional payload of any type. Both fields
 * can be changed after construction, and sendToTarget passes this same instance, not a copy, to
 * EventBus.post.
 */
package com.renvenix.golo3.tools;

import com.renvenix.golo3.config.EventBus;

/**
 * 事件：类型、附带数据；sendToTarget 经 EventBus 发给全部已注册的 EventHandler
 */
public class Event {

	protected int eventType;
	protected Object data;

	public Event() {
	}

	public Event(int eventType) {
		this.eventType = eventType;
	}

	public Event(int eventType, Object data) {
		this.eventType = eventType;
		this.data = data;
	}

	public int getEventType() {
		return eventType;
	}

	public void setEventType(int eventType) {
		this.eventType = eventType;
	}

	public Object getData() {
		return data;
	}

	public void setData(Object data) {
		this.data = data;
	}

	/** 发送给全部已注册的 EventHandler */
	public void sendToTarget() {
		EventBus.post(this);
	}
}
