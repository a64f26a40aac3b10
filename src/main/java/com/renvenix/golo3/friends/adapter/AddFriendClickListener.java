/*
 * Sends a friend request, with an empty message, to the contact's roster id; the shared adapter
 * then redraws the list with the outcome.
 */
package com.renvenix.golo3.friends.adapter;

import android.view.View;
import android.widget.Toast;

import com.renvenix.golo3.R;
import com.renvenix.golo3.interfaces.im.friends.interfaces.FriendsInterface;
import com.renvenix.golo3.interfaces.im.friends.model.MobileEntity;
import com.renvenix.golo3.message.HttpResponseCallBack;

/**
 * "Add" on a phone contact who is a golo user: sends a friend request to the contact's account;
 * once sent the row shows "added" (type "0").
 */
class AddFriendClickListener implements View.OnClickListener {

	private final PhoneAdapter adapter;
	private final MobileEntity mobile;
	private final int position;

	AddFriendClickListener(PhoneAdapter adapter, MobileEntity mobile, int position) {
		this.adapter = adapter;
		this.mobile = mobile;
		this.position = position;
	}

	@Override
	public void onClick(final View v) {
		// Disabled while the request is pending so repeated taps cannot send it twice; it is
		// enabled again in either outcome.
		v.setEnabled(false);
		new FriendsInterface(adapter.context).sendFriendRequest(mobile.getRoster_id(), "", new HttpResponseCallBack() {
			@Override
			public void onResponse(int action, int requestCode, int status, String msg) {
				// Only action 4 with status 0 counts as sent; any other pair keeps the contact's
				// type and shows the failure toast.
				if (action == 4 && status == 0) {
					mobile.setType("0");
					Toast.makeText(adapter.context, R.string.friends_add_friends_success, Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(adapter.context, R.string.friends_add_friends_fail, Toast.LENGTH_SHORT).show();
				}
				v.setEnabled(true);
				// Redraws the rows so the changed type of the contact shows.
				adapter.notifyDataSetChanged();
			}
		});
	}
}
