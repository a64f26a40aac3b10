package com.renvenix.golo3.message;

/**
 * Receives the events of business classes on the main thread. Override the form you need:
 * onEvent(Event) gets every event; by default it hands it on as onEvent(code, status, event) and,
 * for an EventCenter, as onEvent(EventCenter).
 */
public abstract class EventListener {

	@SuppressWarnings({"rawtypes"})
	public void onEvent(Event<?> event) {
		if (event == null) {
			return;
		}
		onEvent(event.getCmdCode(), event.getStatusCode(), (Event) event);
		if (event instanceof EventCenter) {
			onEvent((EventCenter) event);
		}
	}

	@SuppressWarnings("rawtypes")
	public void onEvent(int eventType, int ret, Event event) {
	}

	public boolean onEvent(EventCenter eventCenter) {
		return false;
	}
}
