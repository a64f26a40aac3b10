package com.renvenix.golo3.setting.activity;

import android.widget.Toast;

import com.renvenix.golo3.message.HttpResponseCallBack;

/**
 * The picked friends were added to those that may see my track: the list is loaded again.
 */
class SetPrivacyTrackCallBack implements HttpResponseCallBack {

	private final AddCarGroupNoticeActivity activity;

	SetPrivacyTrackCallBack(AddCarGroupNoticeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(int action, int requestCode, int status, String msg) {
		if (activity.isFinishing()) {
			return;
		}
		if (action == 4 && status == 0) {
			activity.privacyInterface.getPrivacyFriends(new TrackFriendsCallback(activity));
		} else if (msg != null && msg.length() > 0) {
			Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
		}
	}
}
