/*
 * Handles a remove request posted by a blacklist row. The user is kept as selectedFriend, a
 * loading dialog is shown and one privacy update with value "0" is sent. The answer closes the
 * dialog; on action 4 and status 0, it drops the user from blackList and refreshes the adapter.
 */
package com.renvenix.golo3.setting.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.renvenix.golo3.interfaces.im.friends.model.FriendEntity;
import com.renvenix.golo3.message.HttpResponseCallBack;
import com.renvenix.golo3.setting.adapter.BlackListAdapter;
import com.renvenix.golo3.view.LoadingDialog;

/**
 * Messages of the blacklist rows: BlackListAdapter.MSG_REMOVE (obj = the user) takes that user
 * off the blacklist on the server and out of the list.
 */
class BlackListHandler extends Handler {

	private final BlackListActivity activity;

	BlackListHandler(BlackListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// Messages with another what, or whose obj is not a FriendEntity, are ignored.
		if (msg.what != BlackListAdapter.MSG_REMOVE || !(msg.obj instanceof FriendEntity)) {
			return;
		}
		final FriendEntity friend = (FriendEntity) msg.obj;
		activity.selectedFriend = friend;
		LoadingDialog.show(activity.hostContext, com.renvenix.golo3.R.string.string_loading);
		activity.privacyInterface.updatePrivacyPair(friend.getUserId(), "0", new HttpResponseCallBack() {
			@Override
			public void onResponse(int action, int requestCode, int status, String message) {
				LoadingDialog.dismiss(activity.hostContext);
				if (action == 4 && status == 0) {
					activity.blackList.remove(friend);
					activity.blackAdapter.setItems(activity.blackList);
				} else if (message != null && message.length() > 0) {
					Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
				}
			}
		});
	}
}
