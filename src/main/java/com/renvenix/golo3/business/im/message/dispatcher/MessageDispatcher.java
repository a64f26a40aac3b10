package com.renvenix.golo3.business.im.message.dispatcher;

import android.os.Message;

import java.util.concurrent.CopyOnWriteArrayList;

import message.handler.MessageHandler;

/**
 * Hands the message module's events to the registered handlers (the screens that show them):
 * each gets the event as a Message (what = event, obj = data) on its own thread.
 */
public class MessageDispatcher {

	private static final CopyOnWriteArrayList<MessageHandler> handlers = new CopyOnWriteArrayList<MessageHandler>();

	public static void addHandler(MessageHandler handler) {
		if (handler != null) {
			handlers.addIfAbsent(handler);
		}
	}

	public static void removeHandler(MessageHandler handler) {
		handlers.remove(handler);
	}

	/** Sends one event to every registered handler. */
	public static void dispatch(int what, Object obj) {
		for (MessageHandler handler : handlers) {
			handler.sendMessage(Message.obtain(null, what, obj));
		}
	}
}
