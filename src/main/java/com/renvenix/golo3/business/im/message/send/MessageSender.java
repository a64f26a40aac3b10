package com.renvenix.golo3.business.im.message.send;

import org.json.JSONObject;

import java.util.List;

import message.business.MessageParameters;
import message.logic.callback.ChatSendCallback;

/**
 * The message sender of the trip report screen: the sends of
 * com.renvenix.golo3.business.im.message.logic.MessageSender, and sendMessages.
 */
public class MessageSender extends com.renvenix.golo3.business.im.message.logic.MessageSender {

	/** 分享报告 ("trip_report", "remind_share"...): the text and the content under the key. */
	public void sendMessages(List<String> ids, String text, MessageParameters.Type type, JSONObject content,
			String key, ChatSendCallback callback) throws Exception {
		sendMessage(ids, text, type, content, key, callback);
	}
}
