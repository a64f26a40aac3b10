package com.renvenix.golo3.event;

import android.widget.Toast;

import com.renvenix.golo3.R;

import message.sender.ChatSender;

/**
 * The merchant event shared to groups as a chat message: the outcome is told.
 */
class ShareSendCallback implements ChatSender.SendCallback {

	private final BusinessActivityDetail activity;

	ShareSendCallback(BusinessActivityDetail activity) {
		this.activity = activity;
	}

	@Override
	public void onChatSendCallback(boolean success, String errorMsg) {
		Toast.makeText(activity, success ? R.string.share_send_success : R.string.share_send_failure,
				Toast.LENGTH_SHORT).show();
	}
}
