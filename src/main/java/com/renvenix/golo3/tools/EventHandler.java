/*
 * Receives events through dispatch and runs onReceiveEvent on its Looper's thread, where
 * subclasses override that method.
 */
package com.renvenix.golo3.tools;

import android.os.Handler;
import android.os.Looper;

/**
 * 事件处理：注册到 EventBus 后，事件在本 Handler 的线程上交给 onReceiveEvent
 */
public class EventHandler extends Handler {

	public EventHandler() {
		// A thread without a Looper falls back to the main Looper.
		super(Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper());
	}

	public EventHandler(Looper looper) {
		super(looper != null ? looper : Looper.getMainLooper());
	}

	/** 在本 Handler 的线程上处理事件 */
	public void dispatch(final Event event) {
		// On the Looper's own thread the event is handled before dispatch returns; from any other
		// thread it is queued and handled later.
		if (getLooper() == Looper.myLooper()) {
			onReceiveEvent(event);
		} else {
			post(new Runnable() {
				@Override
				public void run() {
					onReceiveEvent(event);
				}
			});
		}
	}

	/** 处理事件（默认不处理） */
	public void onReceiveEvent(Event event) {
	}
}
