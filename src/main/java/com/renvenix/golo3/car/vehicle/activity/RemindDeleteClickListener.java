/*
 * Removes one friend from the reminder screen. It sends an empty item list for that friend through
 * VehicleLogic, drops every reminder entry with the friend's id and removes the friend at the
 * bound position. The adapter is then refreshed so the row disappears.
 */
package com.renvenix.golo3.car.vehicle.activity;

import android.view.View;

import com.renvenix.golo3.business.car.vehicle.logic.VehicleLogic;
import com.renvenix.golo3.interfaces.im.friends.model.ContactEntity;
import com.renvenix.golo3.tools.ServiceLocator;

/**
 * The delete button of a reminded friend: the friend is reminded of no item any more (an empty list
 * goes to VehicleLogic.remindFriend) and leaves the list.
 */
class RemindDeleteClickListener implements View.OnClickListener {

	private final RemindFriendsActivity.FriendsAdapter adapter;
	private final ContactEntity friend;
	private final int position;

	RemindDeleteClickListener(RemindFriendsActivity.FriendsAdapter adapter, ContactEntity friend, int position) {
		this.adapter = adapter;
		this.friend = friend;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		// The adapter's context is cast to the RemindFriendsActivity that owns the car id, the
		// reminders and the friends list.
		RemindFriendsActivity activity = (RemindFriendsActivity) adapter.context;
		ServiceLocator.getInstance(VehicleLogic.class).remindFriend(Long.valueOf(activity.carId), activity.serialNo,
				Integer.valueOf(friend.getContactId()), "[]");
		if (activity.remindInfos != null) {
			// Walks backwards so removing an entry does not shift the ones still to be checked.
			for (int i = activity.remindInfos.size() - 1; i >= 0; i--) {
				if (friend.getContactId().equals(activity.remindInfos.get(i).getFriendId())) {
					activity.remindInfos.remove(i);
				}
			}
		}
		// The position was fixed when the row was bound. The size check keeps a position past the
		// end of the list from throwing.
		if (position < activity.friends.size()) {
			activity.friends.remove(position);
		}
		v.setVisibility(View.GONE);
		adapter.notifyDataSetChanged();
	}
}
