package com.renvenix.golo3.business.im.message.logic;

import com.renvenix.golo3.business.im.message.task.SendMessageTask;

import java.util.List;

import message.business.IMException;
import message.business.MessageException;
import message.business.MessageParameters;
import message.business.MessageSendListener;
import message.task.SendTask;

/**
 * Sends a text about one car (its serial number goes with the message) to the users, through
 * the chat's send task, and tells the listener per user how it went.
 */
public class MessageSendLogic {

	public void sendMessage(final List<String> users, String text, MessageParameters.Type type, String serialNo,
			final MessageSendListener listener) throws Exception {
		if (users == null || users.isEmpty()) {
			listener.onFailed(new IMException("no receiver"));
			return;
		}
		new SendMessageTask().sendSerialTextMessage(users, text, serialNo, type, new SendTask.Callback() {
			@Override
			public void sendSuccessfully() {
				listener.onProgress(100);
				listener.onSendSuccess(System.currentTimeMillis());
			}

			@Override
			public void sendFailed() {
				listener.onSendFailed(new MessageException(users.size() == 1 ? users.get(0) : null, "not sent"));
			}
		});
	}
}
