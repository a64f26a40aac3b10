package com.renvenix.golo3.business.im.message.service;

import android.content.Intent;

import com.renvenix.golo3.app.AppConfig;
import com.renvenix.golo3.business.im.message.event.Notifications;
import com.renvenix.golo3.message.MessageEventCodeManager;
import com.renvenix.golo3.tools.PropertyListener;

import message.service.GoloService;
import com.renvenix.golo3.message.view.RushingToBoardActivity;

/**
 * The message events the service acts on: cancel the notifications (and, when the user is not
 * logged in to the chat, open the log-in prompt), and speak a text aloud.
 */
class MessageEventListener implements PropertyListener {

	private final GoloMessageService service;

	MessageEventListener(GoloMessageService service) {
		this.service = service;
	}

	@Override
	public void onMessageReceive(Object sender, int code, Object... args) {
		if (!(sender instanceof MessageEventCodeManager)) {
			return;
		}
		switch (code) {
		case MessageEventCodeManager.APP_REOPEN:
			Notifications.getInstance().cancelNoti();
			if ("0".equals(GoloService.getIsLoginIm())) {
				Intent intent = new Intent();
				intent.setClassName(AppConfig.packageName, RushingToBoardActivity.class.getName());
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				AppConfig.context.startActivity(intent);
			}
			break;
		case MessageEventCodeManager.SPEAK_TEXT:
			if (args != null && args.length > 0 && args[0] instanceof String) {
				service.enqueueSpeech((String) args[0]);
			}
			break;
		default:
			break;
		}
	}
}
