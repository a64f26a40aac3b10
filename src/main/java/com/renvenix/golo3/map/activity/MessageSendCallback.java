package com.renvenix.golo3.map.activity;

import android.app.Activity;
import android.widget.Toast;

import com.renvenix.golo3.R;

import message.manager.ChatManager;

/** The car group was told in its chat that the user's track sharing started or stopped; a failed message says so. */
class MessageSendCallback implements ChatManager.ChatSendCallback {

	private final Activity activity;

	MessageSendCallback(CarGroupShareTrackActivity activity) {
		this.activity = activity;
	}

	MessageSendCallback(CarGroupActivityTrackActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onChatSendCallback(boolean success, String errorMsg) {
		if (!success && !activity.isFinishing()) {
			Toast.makeText(activity.getApplicationContext(), R.string.share_faild, Toast.LENGTH_SHORT).show();
		}
	}
}
