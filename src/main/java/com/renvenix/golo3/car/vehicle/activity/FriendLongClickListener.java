/*
 * A long press opens a dialog with one delete entry for the friend at that position. Choosing it
 * passes the ids built by joinContactIds from that friend's contact id, together with the contact,
 * to submitContact.
 */
package com.renvenix.golo3.car.vehicle.activity;

import android.view.View;
import android.widget.AdapterView;

import com.renvenix.golo3.R;
import com.renvenix.golo3.interfaces.im.friends.model.ContactEntity;
import com.renvenix.golo3.view.AlertDialogView;

/**
 * Long press on an emergency friend: "delete" saves the friends without them.
 */
class FriendLongClickListener implements AdapterView.OnItemLongClickListener {

	private final VehicleEmergencyCarFriendsActivity activity;

	FriendLongClickListener(VehicleEmergencyCarFriendsActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		// The contact is read when pressed and captured as final, so the dialog acts on that
		// friend even if the list changes before the choice.
		final ContactEntity contact = activity.contacts.get(position);
		AlertDialogView.Builder builder = new AlertDialogView.Builder(activity);
		builder.setItems(new String[] { activity.getString(R.string.deleteF) });
		builder.setOnItemClickListener(new AlertDialogView.OnItemClickListener() {
			@Override
			public void onItemClick(AlertDialogView dialog, int which) {
				if (dialog != null) {
					dialog.dismiss();
				}
				// The dialog has only index 0; any other index does nothing beyond closing it.
				if (which == 0) {
					activity.submitContact(activity.joinContactIds(contact.getContactId()), contact);
				}
			}
		});
		builder.create().show();
		// Returning true consumes the long press, so no normal item click follows.
		return true;
	}
}
