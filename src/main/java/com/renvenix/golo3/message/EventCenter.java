package com.renvenix.golo3.message;

/**
 * An event without a typed result, handed to EventListener.onEvent(EventCenter).
 */
public class EventCenter extends Event<Object> {

	public EventCenter() {
	}

	public EventCenter(String type, int cmdCode) {
		super(type, cmdCode);
	}
}
