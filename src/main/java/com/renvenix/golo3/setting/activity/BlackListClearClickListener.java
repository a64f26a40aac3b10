/*
 * Clears the blacklist by sending one privacy update with value "0" for each listed user. A shared
 * countdown tracks the answers. The loading dialog closes and the adapter refreshes only after the
 * last answer arrives.
 */
package com.renvenix.golo3.setting.activity;

import android.view.View;

import com.renvenix.golo3.interfaces.im.friends.model.FriendEntity;
import com.renvenix.golo3.message.HttpResponseCallBack;
import com.renvenix.golo3.view.LoadingDialog;

import java.util.ArrayList;

/**
 * "Clear the list" in the menu dialog: takes every user off the blacklist on the server (one
 * privacy pair each, value "0") and empties the list shown.
 */
class BlackListClearClickListener implements View.OnClickListener {

	private final BlackListActivity activity;

	BlackListClearClickListener(BlackListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.menuDialog != null) {
			activity.menuDialog.dismiss();
		}
		// Works on a copy, so removals from blackList inside the answers never touch the list
		// being looped over.
		final ArrayList<FriendEntity> all = new ArrayList<FriendEntity>(activity.blackList);
		if (all.isEmpty()) {
			return;
		}
		LoadingDialog.show(activity.hostContext, com.renvenix.golo3.R.string.string_loading);
		// A one-element array lets the anonymous callbacks share a mutable count; three users
		// start it at 3, and the third answer, success or not, brings it to 0.
		final int[] left = { all.size() };
		for (final FriendEntity friend : all) {
			activity.privacyInterface.updatePrivacyPair(friend.getUserId(), "0", new HttpResponseCallBack() {
				@Override
				public void onResponse(int action, int requestCode, int status, String msg) {
					// A user whose update failed stays in blackList and still shows after the
					// refresh.
					if (action == 4 && status == 0) {
						activity.blackList.remove(friend);
					}
					if (--left[0] == 0) {
						LoadingDialog.dismiss(activity.hostContext);
						activity.blackAdapter.setItems(activity.blackList);
					}
				}
			});
		}
	}
}
