/*
 * Replaces the shown track friends with the server's list on success; a null result leaves the
 * list empty, and a failure shows only a non-empty server message.
 */
package com.renvenix.golo3.setting.activity;

import android.widget.Toast;

import com.renvenix.golo3.interfaces.im.friends.model.FriendEntity;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;

import java.util.List;

/**
 * The friends that may see my track: they replace the list shown.
 */
class TrackFriendsCallback implements HttpResponseEntityCallBack<List<FriendEntity>> {

	private final AddCarGroupNoticeActivity activity;

	TrackFriendsCallback(AddCarGroupNoticeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(int action, int httpCode, int status, String msg, List<FriendEntity> result) {
		if (activity.isFinishing()) {
			return;
		}
		if (action == 4 && status == 0) {
			// Cleared in place because the adapter holds this same list by reference, so
			// notifyDataSetChanged redraws the new contents.
			activity.friendList.clear();
			if (result != null) {
				activity.friendList.addAll(result);
			}
			activity.adapter.notifyDataSetChanged();
		} else if (msg != null && msg.length() > 0) {
			Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
		}
	}
}
