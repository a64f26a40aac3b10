/*
 * Each friend row gets its own instance, fixed to that row's position; a click asks VehicleLogic
 * to stop sharing the activity's car with that friend, and nothing here changes the list itself.
 */
package com.renvenix.golo3.car.vehicle.activity;

import android.view.View;

import com.renvenix.golo3.business.car.vehicle.logic.VehicleLogic;
import com.renvenix.golo3.interfaces.im.friends.model.ContactEntity;
import com.renvenix.golo3.tools.ServiceLocator;

/**
 * "Stop sharing" on a friend: the car is no longer shared with them (the answer comes as CANCEL_SHARE_CAR).
 */
class CancelShareListener implements View.OnClickListener {

	private final ShareFriendsActivity.ShareAdapter adapter;
	private final int position;

	CancelShareListener(ShareFriendsActivity.ShareAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		ShareFriendsActivity activity = (ShareFriendsActivity) adapter.context;
		// The position was fixed when the row was built, so a list that has since shrunk is
		// checked here and the click is ignored instead of throwing.
		if (position < 0 || position >= activity.contacts.size()) {
			return;
		}
		ContactEntity contact = activity.contacts.get(position);
		ServiceLocator.get(VehicleLogic.class).cancelShareCar(activity.carId, contact.getContactId());
	}
}
