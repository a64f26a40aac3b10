/*
 * Handles a row tap on either of two screens. The constructor used decides which, since only one
 * activity field gets set. On the friends screen, ShareToWhoActivity opens for the tapped contact
 * with the car, serial number and friend's display name, plus "flag" "1" and the ShareData when
 * that friend already has one. On the group screen, mode 1 makes the tapped row the only checked
 * one. In any other mode, ShareToWhoActivity opens for that car, with the group id sent as
 * "friend_id" and the found share attached.
 */
package com.renvenix.golo3.car.vehicle.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.renvenix.golo3.interfaces.im.friends.model.ShareCarEntity;
import com.renvenix.golo3.interfaces.car.archives.model.ShareData;
import com.renvenix.golo3.interfaces.im.friends.model.ContactEntity;

/**
 * A row tapped.
 * Car shared with friends: the friend's share (items, fences) opens to change it.
 * Cars shared with a car group: while adding, the car becomes the one picked; in the shared list its share opens to
 * change it (the answer comes back as request 16).
 */
class ItemClickListener implements AdapterView.OnItemClickListener {

	private ShareFriendsActivity friendsActivity;
	private GroupShareCarActivity groupActivity;

	ItemClickListener(ShareFriendsActivity activity) {
		this.friendsActivity = activity;
	}

	ItemClickListener(GroupShareCarActivity activity) {
		this.groupActivity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (friendsActivity != null) {
			openFriendShare(position);
		} else if (groupActivity != null) {
			openGroupShare(position);
		}
	}

	private void openFriendShare(int position) {
		ShareFriendsActivity activity = friendsActivity;
		// Positions outside the contact list are ignored instead of throwing.
		if (position < 0 || position >= activity.contacts.size()) {
			return;
		}
		ContactEntity contact = activity.contacts.get(position);
		Intent intent = new Intent(activity, ShareToWhoActivity.class);
		intent.putExtra("mine_car_id", activity.carId);
		intent.putExtra("serial_no", activity.serialNo);
		intent.putExtra("friend_id", contact.getContactId());
		intent.putExtra("friend_name", contact.getRename() != null && contact.getRename().length() > 0
				? contact.getRename() : contact.getNick_name());
		if (activity.shareDataList != null) {
			for (ShareData data : activity.shareDataList) {
				// The first share whose sharer id equals the contact id counts, and break stops
				// the search there.
				if (contact.getContactId() != null && contact.getContactId().equals(data.getSharer_id())) {
					intent.putExtra("flag", "1");
					intent.putExtra("sharer_data", data);
					break;
				}
			}
		}
		activity.startActivity(intent);
	}

	private void openGroupShare(int position) {
		GroupShareCarActivity activity = groupActivity;
		if (activity.shareMode == 1) {
			// Every flag is rewritten so that only the tapped row is true. With four rows and
			// position 2, the flags become false, false, true, false.
			for (int i = 0; i < activity.checkedList.size(); i++) {
				activity.checkedList.set(i, i == position);
			}
			activity.adapter.notifyDataSetChanged();
			return;
		}
		String carId = activity.carList.get(position).getMine_car_id();
		ShareCarEntity share = null;
		// There is no break here, so if several shares carry the same car id, the last one is
		// sent.
		for (ShareCarEntity entity : activity.shareList) {
			if (carId.equals(entity.getCar_id())) {
				share = entity;
			}
		}
		activity.selectedIndex = position;
		Intent intent = new Intent(activity, ShareToWhoActivity.class);
		intent.putExtra("friend_id", activity.groupId);
		intent.putExtra("mine_car_id", carId);
		intent.putExtra("serial_no", activity.carList.get(position).getSerial_no());
		intent.putExtra("carGroup", true);
		intent.putExtra("multi_session", activity.multiSession);
		if (share != null) {
			intent.putExtra("shareCarEntity", share);
		}
		activity.startActivityForResult(intent, 16);
	}
}
