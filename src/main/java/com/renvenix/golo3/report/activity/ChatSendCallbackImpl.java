package com.renvenix.golo3.report.activity;

import android.widget.Toast;

import com.renvenix.golo3.R;

import message.model.ChatMessage;

/**
 * The report shared to the chosen car groups: the user is told whether it went out.
 */
class ChatSendCallbackImpl implements message.core.callback.ChatSendCallback {

	private final MyReportAndReplyActivity activity;

	ChatSendCallbackImpl(MyReportAndReplyActivity activity) {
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
