/*
 * Turns the two history notices, called from any thread, into Messages posted to this handler's
 * looper, so onMessageHistoryUpdate and onHistoryListRefresh run on that looper's thread; every
 * other message goes to the parent's handleMessage.
 */
package com.renvenix.golo3.business.im.message.event;

import android.os.Looper;
import android.os.Message;

import com.renvenix.golo3.business.im.message.listener.MessageObserver;
import com.renvenix.golo3.business.im.message.model.HistoryEntity;

import message.handler.MessageDealHandler;

/**
 * Message handler of the screens: besides new and updated messages it hears of changed
 * conversations (history rows) and of a refreshed conversation list.
 */
public abstract class MessageDealHandlerCustom extends MessageDealHandler implements MessageObserver {

	/**
	 * Messages with what 3 or 4 are taken here and never reach the parent's handleMessage.
	 */
	private static final int HISTORY_UPDATE = 3;
	private static final int HISTORY_REFRESH = 4;

	public MessageDealHandlerCustom(Looper looper) {
		super(looper);
	}

	public void notifyMessageHistoryUpdate(HistoryEntity entity, int conversationTag) {
		// The tag travels in arg1 and the entity in obj; handleMessage reads them back from there.
		obtainMessage(HISTORY_UPDATE, conversationTag, 0, entity).sendToTarget();
	}

	public void notifyHistoryListRefresh(int conversationTag) {
		obtainMessage(HISTORY_REFRESH, conversationTag, 0).sendToTarget();
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case HISTORY_UPDATE:
				onMessageHistoryUpdate((HistoryEntity) msg.obj, msg.arg1);
				break;
			case HISTORY_REFRESH:
				onHistoryListRefresh(msg.arg1);
				break;
			default:
				// Every other code, such as the new and updated message events, is left to
				// MessageDealHandler.
				super.handleMessage(msg);
		}
	}

	public abstract void onMessageHistoryUpdate(HistoryEntity entity, int conversationTag);

	public abstract void onHistoryListRefresh(int conversationTag);
}
