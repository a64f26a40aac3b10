package com.renvenix.golo3.business.im.message.listener;

import message.model.ChatMessage;

/**
 * Hears the messages of the message service, on its own thread: a message added (sent or
 * received), and with a null message and key 2, the log-in to the chat server.
 */
public interface MessageObserver {

	void notifyMessageAdd(ChatMessage message, int key);
}
