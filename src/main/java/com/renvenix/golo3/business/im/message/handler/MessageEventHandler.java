package com.renvenix.golo3.business.im.message.handler;

import android.os.Looper;

import com.renvenix.golo3.business.im.message.event.MessageDealHandlerCustom;
import com.renvenix.golo3.business.im.message.model.HistoryEntity;
import com.renvenix.golo3.business.im.message.model.HistoryMessage;

import message.listener.ChatMessageListener;

/**
 * Message handler of the older message handling (MessageDeal): registered with MessageObservers,
 * it hears, on its looper's thread, of new and updated messages, of changed conversations (as
 * HistoryMessage) and of a refreshed conversation list.
 */
public abstract class MessageEventHandler extends MessageDealHandlerCustom implements ChatMessageListener {

	public MessageEventHandler(Looper looper) {
		super(looper);
	}

	@Override
	public void onMessageHistoryUpdate(HistoryEntity entity, int conversationTag) {
		onMessageHistoryUpdate(new HistoryMessage(entity), conversationTag);
	}

	public abstract void onMessageHistoryUpdate(HistoryMessage message, int conversationTag);
}
