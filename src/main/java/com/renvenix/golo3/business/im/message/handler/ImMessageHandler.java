package com.renvenix.golo3.business.im.message.handler;

import android.os.Handler;
import android.os.Looper;

import message.handler.MessageHandler;

/**
 * A screen's receiver of the message module's events: registered with MessageDispatcher, it
 * handles them in handleMessage on the thread of its looper (the main looper when none is given).
 */
public abstract class ImMessageHandler extends Handler implements MessageHandler {

	public ImMessageHandler(Looper looper) {
		super(looper == null ? Looper.getMainLooper() : looper);
	}
}
