package com.renvenix.golo3.business.im.message.logic;

import com.renvenix.golo3.business.im.message.task.WorkTask;

import message.model.ChatMessage;
import message.task.SharePreferenceMsgUtils;

/**
 * Keeps the conversation list in order as messages come and go, and answers the message service
 * and the event listener whether the user lets messages notify and speak.
 */
public class ContactSorter {

	/** Whether new messages may notify (the "accept" message setting, on by default). */
	public boolean isNotifyEnabled() {
		return new WorkTask().getIsNoti();
	}

	/** Whether the car-assistant notices may be spoken (the voice setting, on by default). */
	public boolean getVoiceSetting() {
		return SharePreferenceMsgUtils.getInstance().getVoiceSetting();
	}

	/** The conversation of the message changed: the open lists redraw it in its new place. */
	public static void sort(ChatMessage message) {
		if (message != null) {
			WorkTask.notifyMessageGetHistoryListener();
		}
	}

	/** All conversation rows are brought up to date with their last message and read again. */
	public static void sortAll() {
		WorkTask.updateHistoryList();
	}

	/** The open lists read the conversations again from the store (after a notification). */
	public static void reset() {
		WorkTask.notifyMessageHistoryListener();
	}
}
