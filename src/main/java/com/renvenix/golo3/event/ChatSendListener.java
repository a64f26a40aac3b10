package com.renvenix.golo3.event;

import android.widget.Toast;

import com.renvenix.golo3.R;

import message.task.MessageTask;

/**
 * The event shared to groups or friends as a chat message: the outcome is told.
 */
class ChatSendListener implements MessageTask.OnSendListener {

	private final ActivityDetail activity;

	ChatSendListener(ActivityDetail activity) {
		this.activity = activity;
	}

	@Override
	public void onChatSendCallback(boolean success, String errorMsg) {
		Toast.makeText(activity, success ? R.string.share_send_success : R.string.share_send_failure,
				Toast.LENGTH_SHORT).show();
	}
}
