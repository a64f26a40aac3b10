/*
 * Long press on an emergency contact opens a two-item menu: the first item opens the add-contact
 * screen with that contact for editing, the second deletes it on the server. While the delete runs
 * the loading view shows; a success removes the contact from the activity's list, refreshes the
 * adapter and the list layout, and a failure shows the server message or a default text.
 */
package com.renvenix.golo3.car.vehicle.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.renvenix.golo3.R;
import com.renvenix.golo3.interfaces.car.archives.interfaces.CarArchivesInterface;
import com.renvenix.golo3.interfaces.car.archives.model.EmergencyContactEntity;
import com.renvenix.golo3.six.interfaces.BaseInterface;
import com.renvenix.golo3.view.AlertDialogView;

import org.json.JSONObject;

/**
 * Long press on an emergency contact: edit it or delete it; a deleted contact leaves the list.
 */
class ContactLongClickListener implements AdapterView.OnItemLongClickListener {

	private final VehicleEmergencySetActivity activity;

	ContactLongClickListener(VehicleEmergencySetActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		// The contact is final, so the menu and the server callback act on the object picked now,
		// even if the list changes before they run.
		final EmergencyContactEntity contact = activity.contacts.get(position);
		AlertDialogView.Builder builder = new AlertDialogView.Builder(activity);
		builder.setItems(new String[] { activity.getString(R.string.car_edit), activity.getString(R.string.deleteF) });
		builder.setOnItemClickListener(new AlertDialogView.OnItemClickListener() {
			@Override
			public void onItemClick(AlertDialogView dialog, int which) {
				if (dialog != null) {
					dialog.dismiss();
				}
				// which follows the order of the items array: 0 is edit, 1 is delete.
				if (which == 0) {
					Intent intent = new Intent(activity, VehicleAddEmergencyContactActivity.class);
					intent.putExtra("mine_car_id", activity.mineCarId);
					intent.putExtra("serial_no", activity.serialNo);
					intent.putExtra("contactentity", contact);
					activity.startActivity(intent);
				} else if (which == 1) {
					delete(contact);
				}
			}
		});
		builder.create().show();
		return true;
	}

	private void delete(final EmergencyContactEntity contact) {
		activity.setLoadViewVisibleOrGone(true, R.string.string_sending);
		activity.carArchivesInterface.deleteRecord(CarArchivesInterface.DELETE_EMERGENCY_CONTACT, contact.getId(),
				new BaseInterface.HttpResponseEntityCallBack<JSONObject>() {
					@Override
					public void onResponse(int code, String msg, JSONObject data) {
						// The loading view hides before the finishing check, so it is cleared on
						// every reply.
						activity.setLoadViewVisibleOrGone(false);
						if (activity.isFinishing()) {
							return;
						}
						if (code == 0) {
							// Removed by object, not by index, so a list that has shifted since
							// the press still loses the right contact.
							activity.contacts.remove(contact);
							activity.contactAdapter.notifyDataSetChanged();
							activity.refreshListLayout();
						} else {
							Toast.makeText(activity, msg != null ? msg : activity.getString(R.string.string_failed),
									Toast.LENGTH_SHORT).show();
						}
					}
				});
	}
}
