package com.renvenix.golo3.car.vehicle.activity;

import com.renvenix.golo3.interfaces.im.friends.model.ContactEntity;
import com.renvenix.golo3.view.ListIndex;

/**
 * A letter touched on the index bar: the list scrolls to the first friend whose sort key starts with it.
 */
class FriendsIndexChangeListener implements ListIndex.OnIndexChangeListener {

	private final VehicleEmergencyCarFriendsActivity activity;

	FriendsIndexChangeListener(VehicleEmergencyCarFriendsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onIndexChanged(String letter) {
		if (letter == null || letter.length() == 0) {
			return;
		}
		for (int i = 0; i < activity.contacts.size(); i++) {
			ContactEntity contact = activity.contacts.get(i);
			String key = contact.getSortKey();
			if (key != null && key.toUpperCase().startsWith(letter.toUpperCase())) {
				activity.listView.setSelection(i);
				return;
			}
		}
	}
}
