package com.renvenix.golo3.setting.activity;

import com.renvenix.golo3.interfaces.im.friends.model.ContactEntity;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;

import java.util.List;

/**
 * After the friend list was synced (a blacklisted user became a friend again): that user leaves
 * the blacklist shown.
 */
class SyncFriendCallback implements HttpResponseEntityCallBack<List<ContactEntity>> {

	private final BlackListActivity activity;

	SyncFriendCallback(BlackListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(int action, int httpCode, int status, String msg, List<ContactEntity> result) {
		if (activity.isFinishing() || action != 4 || status != 0 || activity.selectedFriend == null) {
			return;
		}
		activity.blackList.remove(activity.selectedFriend);
		activity.blackAdapter.setItems(activity.blackList);
	}
}
