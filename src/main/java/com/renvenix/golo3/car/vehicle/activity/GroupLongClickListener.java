/*
 * A long press opens a dialog with one delete entry for the car group at that position. Choosing
 * it passes the ids built by joinGroupIds from that group's id, together with the group, to
 * submitGroup.
 */
package com.renvenix.golo3.car.vehicle.activity;

import android.view.View;
import android.widget.AdapterView;

import com.renvenix.golo3.R;
import com.renvenix.golo3.business.im.message.model.GroupEntity;
import com.renvenix.golo3.view.AlertDialogView;

/**
 * Long press on an emergency car group: "delete" saves the groups without it.
 */
class GroupLongClickListener implements AdapterView.OnItemLongClickListener {

	private final VehicleEmergencyGroupActivity activity;

	GroupLongClickListener(VehicleEmergencyGroupActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		// The group is read when pressed and captured as final, so the dialog acts on it even if
		// the list changes before the choice.
		final GroupEntity group = activity.groups.get(position);
		AlertDialogView.Builder builder = new AlertDialogView.Builder(activity);
		builder.setItems(new String[] { activity.getString(R.string.deleteF) });
		builder.setOnItemClickListener(new AlertDialogView.OnItemClickListener() {
			@Override
			public void onItemClick(AlertDialogView dialog, int which) {
				if (dialog != null) {
					dialog.dismiss();
				}
				if (which == 0) {
					// Index 0 is the only entry; any other index just closes the dialog.
					activity.submitGroup(activity.joinGroupIds(group.getGroup_id()), group);
				}
			}
		});
		builder.create().show();
		// Returning true consumes the long press, so no normal item click follows.
		return true;
	}
}
