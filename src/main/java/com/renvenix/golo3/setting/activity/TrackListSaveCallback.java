package com.renvenix.golo3.setting.activity;

import android.widget.Toast;

import com.renvenix.golo3.message.HttpResponseCallBack;

/**
 * The track list without the long-pressed friend was saved: that friend (at index) leaves the
 * list shown.
 */
class TrackListSaveCallback implements HttpResponseCallBack {

	private final AddCarGroupNoticeActivity activity;

	TrackListSaveCallback(AddCarGroupNoticeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(int action, int requestCode, int status, String msg) {
		if (activity.isFinishing()) {
			return;
		}
		if (action == 4 && status == 0) {
			if (activity.index >= 0 && activity.index < activity.friendList.size()) {
				activity.friendList.remove(activity.index);
			}
			activity.adapter.notifyDataSetChanged();
		} else if (msg != null && msg.length() > 0) {
			Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
		}
	}
}
