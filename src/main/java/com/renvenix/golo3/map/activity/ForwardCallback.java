package com.renvenix.golo3.map.activity;

import android.widget.Toast;

import com.renvenix.golo3.R;

import message.chat.callback.ChatSendCallback;
import message.model.ChatMessage;

/** The rescue order shared to the chosen car groups: the user is told whether it went out. */
class ForwardCallback implements ChatSendCallback {

	private final EmergencyOrderDetailActivity activity;

	ForwardCallback(EmergencyOrderDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSendSuccess(ChatMessage message) {
		Toast.makeText(activity.getApplicationContext(), R.string.share_success, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onSendFailure(String error) {
		Toast.makeText(activity.getApplicationContext(), R.string.share_faild, Toast.LENGTH_SHORT).show();
	}
}
