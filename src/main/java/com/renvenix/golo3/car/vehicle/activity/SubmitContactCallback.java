package com.renvenix.golo3.car.vehicle.activity;

import android.widget.Toast;

import com.renvenix.golo3.R;
import com.renvenix.golo3.interfaces.im.friends.model.ContactEntity;
import com.renvenix.golo3.six.interfaces.BaseInterface;

import org.json.JSONObject;

/**
 * The car's emergency friends saved: a friend just picked joins the list, one just removed leaves it; a failure is
 * shown and the saved friends are loaded again.
 */
class SubmitContactCallback implements BaseInterface.HttpResponseEntityCallBack<JSONObject> {

	private final VehicleEmergencyCarFriendsActivity activity;
	private final ContactEntity contact;

	SubmitContactCallback(VehicleEmergencyCarFriendsActivity activity, ContactEntity contact) {
		this.activity = activity;
		this.contact = contact;
	}

	@Override
	public void onResponse(int code, String msg, JSONObject data) {
		activity.setLoadViewVisibleOrGone(false);
		if (activity.isFinishing()) {
			return;
		}
		if (code != 0) {
			Toast.makeText(activity, msg != null ? msg : activity.getString(R.string.string_failed), Toast.LENGTH_SHORT).show();
			activity.loadFriends();
			return;
		}
		if (contact != null) {
			boolean removed = false;
			for (int i = activity.contacts.size() - 1; i >= 0; i--) {
				if (activity.contacts.get(i).getContactId().equals(contact.getContactId())) {
					activity.contacts.remove(i);
					removed = true;
				}
			}
			if (!removed) {
				activity.contacts.add(contact);
			}
		}
		activity.adapter.notifyDataSetChanged();
	}
}
