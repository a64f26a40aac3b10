package com.renvenix.golo3.business.im.message.service;

import com.renvenix.golo3.business.im.message.event.Notifications;
import com.renvenix.golo3.config.ApiRequest;

import org.json.JSONObject;

import message.business.MessageParameters;
import message.model.ChatMessage;

/**
 * Detail of a pushed notice (code 67): the server gets the push and answers its text, which the
 * user sees as a notification of the car assistant.
 */
class PushDetailCallback extends ApiRequest.BaseCallBack {

	PushDetailCallback(GoloMessageService service, JSONObject push) {
		super(push.toString());
	}

	@Override
	public void onSuccess(boolean isCache, String response) {
		try {
			JSONObject json = new JSONObject(response);
			JSONObject data = json.optJSONObject("data");
			if (data == null) {
				data = json;
			}
			notifyText(data.optString("content", data.optString("title", "")));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** A notification of the car assistant with the text (nothing when it is empty). */
	static void notifyText(String text) {
		if (text == null || text.length() == 0) {
			return;
		}
		ChatMessage message = new ChatMessage(MessageParameters.LITTLE_HELP_MSG, MessageParameters.Type.single.name());
		message.setText(text);
		message.setTime(System.currentTimeMillis());
		Notifications.getInstance().showNotify(message);
	}
}
