/*
 * Turns each non-null event into a call to onEvent with its type and payload; null events are
 * dropped, and overriding onReceiveEvent bypasses onEvent.
 */
package com.renvenix.golo3.tools;

import android.os.Looper;

/**
 * 事件监听：可覆盖 onReceiveEvent 处理完整事件，或覆盖 onEvent 只处理事件类型和数据
 */
public class EventListener extends EventHandler {

	public EventListener() {
		super();
	}

	public EventListener(Looper looper) {
		super(looper);
	}

	@Override
	public void onReceiveEvent(Event event) {
		if (event != null) {
			onEvent(event.getEventType(), event.getData());
		}
	}

	public void onEvent(int eventId, Object data) {
	}
}
