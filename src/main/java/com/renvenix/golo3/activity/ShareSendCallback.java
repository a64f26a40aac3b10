package com.renvenix.golo3.activity;

import android.widget.Toast;

import com.renvenix.golo3.R;

import message.chat.callback.ChatSendCallback;

/**
 * The report shared into the chosen car groups: told whether it went out.
 */
class ShareSendCallback implements ChatSendCallback {

	private final WebViewBaseActivity activity;

	ShareSendCallback(WebViewBaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onChatSendCallback(boolean success, String message) {
		if (activity.isFinishing()) {
			return;
		}
		Toast.makeText(activity, success ? R.string.share_success : R.string.send_fail, Toast.LENGTH_SHORT).show();
	}
}
