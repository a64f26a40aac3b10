/*
 * Holds sender, event id and argument array, set once at construction; a null array becomes an
 * empty one, so getData never fails on it, and getArgs returns the stored array itself.
 */
package com.renvenix.golo3.tools;

/**
 * PropertyObservable 事件的包装：发送者、事件 id、参数；getData 为第一个参数
 */
public class MessageEvent {

	private final Object sender;
	private final int eventType;
	private final Object[] args;

	public MessageEvent(Object sender, int eventType, Object... args) {
		this.sender = sender;
		this.eventType = eventType;
		this.args = args == null ? new Object[0] : args;
	}

	public Object getSender() {
		return sender;
	}

	public int getEventType() {
		return eventType;
	}

	public Object[] getArgs() {
		return args;
	}

	/** 第一个参数，没有参数时为 null */
	public Object getData() {
		return args.length > 0 ? args[0] : null;
	}
}
