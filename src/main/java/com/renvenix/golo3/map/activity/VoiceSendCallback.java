package com.renvenix.golo3.map.activity;

import android.app.Activity;
import android.widget.Toast;

import com.renvenix.golo3.R;

import message.manager.ChatManager;

/** A voice message said on the car-group map went to the group's chat; a failed one says so. */
class VoiceSendCallback implements ChatManager.ChatSendCallback {

	private final Activity activity;

	VoiceSendCallback(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onChatSendCallback(boolean success, String errorMsg) {
		if (!success && !activity.isFinishing()) {
			Toast.makeText(activity.getApplicationContext(), R.string.send_fail, Toast.LENGTH_SHORT).show();
		}
	}
}
