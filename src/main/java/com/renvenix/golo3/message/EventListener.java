package com.renvenix.golo3.message;

/**
 * Receives the events of business classes on the main thread. Override the form you need:
 * onEvent(Event) gets every event; by default it hands it on as onEvent(code, status, event) and,
 * for an EventCenter, as onEvent(EventCenter); an event whose result is a server reply model
 * (BaseModel: error code, message, data) also goes to OnResponse(BaseModel).
 */
public abstract class EventListener {

	@SuppressWarnings({"rawtypes"})
	public void onEvent(Event<?> event) {
		if (event == null) {
			return;
		}
		onEvent(event.getCmdCode(), event.getStatusCode(), (Event) event);
		onEvent(event.getCmdCode(), event.getStatusCode(), 0, event.getResult(), event);
		if (event instanceof EventCenter) {
			onEvent((EventCenter) event);
		}
		if (event.getResult() instanceof com.renvenix.golo3.o2o.activity.BaseModel) {
			OnResponse((com.renvenix.golo3.o2o.activity.BaseModel) event.getResult());
		}
	}

	/** The server's reply model of a request (pay channel, account balance...). */
	public void OnResponse(com.renvenix.golo3.o2o.activity.BaseModel response) {
	}

	@SuppressWarnings("rawtypes")
	public void onEvent(int eventType, int ret, Event event) {
	}

	/**
	 * The event's code, status and result (returnObject); eventSerial is 0 (events carry no
	 * serial) and loader is the event itself.
	 */
	public void onEvent(int eventType, int status, int eventSerial, Object returnObject, Object loader) {
	}

	public boolean onEvent(EventCenter eventCenter) {
		return false;
	}
}
