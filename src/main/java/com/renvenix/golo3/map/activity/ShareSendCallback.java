package com.renvenix.golo3.map.activity;

import android.widget.Toast;

import com.renvenix.golo3.R;

import message.callback.ChatCallbacks;

/** The report sent to the chosen car groups: success or failure is shown on the UI thread. */
class ShareSendCallback implements ChatCallbacks.ChatSendCallback {

	private final TripReportActivity activity;

	ShareSendCallback(TripReportActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onChatSendCallback(final boolean success, String errorMsg) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(activity, success ? R.string.share_route_success : R.string.share_route_fail,
						Toast.LENGTH_SHORT).show();
			}
		});
	}
}
