package com.renvenix.golo3.business.im.message.manager;

import com.renvenix.golo3.business.im.message.listener.MessageObserver;
import com.renvenix.golo3.business.im.message.provider.MessageListenerProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * The observers of the message service: the message handlers the screens registered
 * (MessageListenerProvider), as a copy safe to walk while one of them leaves.
 */
public class MessageObserverRegistry {

	public static List<MessageObserver> getObservers() {
		return new ArrayList<MessageObserver>(MessageListenerProvider.getMessageHandlers());
	}
}
