/*
 * Opens the reminder editor for the tapped friend. It finds the first reminder entry whose friend
 * id matches the contact and records that entry's index on the activity. It then starts
 * RemindToWhoActivity for a result, passing the car, the friend and the entry.
 */
package com.renvenix.golo3.car.vehicle.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.renvenix.golo3.interfaces.car.archives.model.GetRemindFriendsInfo;
import com.renvenix.golo3.interfaces.im.friends.model.ContactEntity;

/**
 * A reminded friend tapped: the items chosen for that friend open for change (RemindToWhoActivity
 * with flag "1" and the friend's reminder as "selectdata").
 */
class RemindItemClickListener implements AdapterView.OnItemClickListener {

	private final RemindFriendsActivity activity;

	RemindItemClickListener(RemindFriendsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		ContactEntity friend = (ContactEntity) parent.getItemAtPosition(position);
		// With no reminders loaded, the tap does nothing. The same holds for a friend whose id
		// matches no entry.
		if (friend == null || activity.remindInfos == null) {
			return;
		}
		for (int i = 0; i < activity.remindInfos.size(); i++) {
			GetRemindFriendsInfo info = activity.remindInfos.get(i);
			if (friend.getContactId().equals(info.getFriendId())) {
				// Records which entry was opened. The editor itself is started with request code
				// 1.
				activity.selectedIndex = i;
				Intent intent = new Intent(activity, RemindToWhoActivity.class);
				intent.putExtra("mine_car_id", activity.carId);
				intent.putExtra("serial_no", activity.serialNo);
				intent.putExtra("friend_id", friend.getContactId());
				// The name passed on prefers a non-empty rename, else the nickname.
				intent.putExtra("friend_name", friend.getRename() != null && friend.getRename().length() > 0
						? friend.getRename() : friend.getNick_name());
				intent.putExtra("flag", "1");
				intent.putExtra("selectdata", info);
				activity.startActivityForResult(intent, 1);
				return;
			}
		}
	}
}
