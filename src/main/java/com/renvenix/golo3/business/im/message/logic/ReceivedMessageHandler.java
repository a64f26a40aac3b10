package com.renvenix.golo3.business.im.message.logic;

import com.renvenix.golo3.business.im.message.task.ReceiveMessageTask;

import message.model.ChatMessage;

/**
 * A message the message service received: stored, put on top of its conversation, counted as
 * unread and shown in the open screens (ReceiveMessageTask), with the notification for an online
 * message.
 */
public class ReceivedMessageHandler {

	private final ChatMessage message;

	public ReceivedMessageHandler(ChatMessage message) {
		this.message = message;
	}

	/** A message sent while the user was away: handled on the caller's thread, no notification. */
	public void handleOffline() {
		new ReceiveMessageTask(message).receiveNoThread();
	}

	/** A message that came now: handled on the task's thread. */
	public void handleOnline() {
		new ReceiveMessageTask(message).receive();
	}
}
