/*
 * Applies a blacklist load answer to BlackListActivity, dismissing the loading dialog first. On
 * success (action 4, status 0), the shared blackList is refilled and handed to the adapter. On
 * failure, only a non-empty message is toasted and the list is left as it was.
 */
package com.renvenix.golo3.setting.activity;

import android.widget.Toast;

import com.renvenix.golo3.interfaces.im.friends.model.FriendEntity;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;
import com.renvenix.golo3.view.LoadingDialog;

import java.util.List;

/**
 * The blacklist as the server sends it: replaces the list shown; a failure is told in a toast.
 */
class BlackListCallBack implements HttpResponseEntityCallBack<List<FriendEntity>> {

	private final BlackListActivity activity;

	BlackListCallBack(BlackListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(int action, int httpCode, int status, String msg, List<FriendEntity> result) {
		LoadingDialog.dismiss(activity.hostContext);
		if (activity.isFinishing()) {
			return;
		}
		if (action == 4 && status == 0) {
			// Clearing before adding means a successful null result empties the list shown.
			activity.blackList.clear();
			if (result != null) {
				activity.blackList.addAll(result);
			}
			activity.blackAdapter.setItems(activity.blackList);
		} else if (msg != null && msg.length() > 0) {
			Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
		}
	}
}
