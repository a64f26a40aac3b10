package com.renvenix.golo3.business.im.message.handler;

import com.renvenix.golo3.business.im.message.event.Notifications;

import message.model.ChatMessage;

/**
 * Tells the user of new messages: a notification while the app is in the background, a sound
 * (and vibration, as the settings say) while it is in front.
 */
public class ChatNotifier {

	private static ChatNotifier instance;

	public static synchronized ChatNotifier getInstance() {
		if (instance == null) {
			instance = new ChatNotifier();
		}
		return instance;
	}

	/** Whether one of the app's screens is the top one. */
	public boolean isInForeground() {
		return Notifications.getInstance().isFrontStage();
	}

	/** Posts the notification of the message (it opens its chat). */
	public void notifyMessage(ChatMessage message) {
		Notifications.getInstance().showNotify(message);
	}

	/** Plays the sound (a raw resource) and vibrates, as the message settings allow. */
	public void playSound(int resId) {
		Notifications.getInstance().SoundAndVibrate(resId);
	}

	/** Removes the app's notifications. */
	public void clearNotify() {
		Notifications.getInstance().cancelNoti();
	}
}
