package com.renvenix.golo3.car.vehicle.activity;

import android.view.View;
import android.widget.CheckBox;

/**
 * A share item ticked or unticked: its id (1 track ... 9 position, in the order of the check boxes) joins or leaves
 * the selected items.
 */
class ShareToWhoClickListener implements View.OnClickListener {

	private final ShareToWhoActivity activity;

	ShareToWhoClickListener(ShareToWhoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		CheckBox[] boxes = { activity.trajectoryCheck, activity.tripCheck, activity.reportCheck, activity.faultCheck,
				activity.antiTheftCheck, activity.driveCheck, activity.safetyCheck, activity.dailyCheck,
				activity.positionCheck };
		for (int i = 0; i < boxes.length; i++) {
			if (boxes[i] == v) {
				Integer id = i + 1;
				if (boxes[i].isChecked()) {
					if (!activity.selectedItemIds.contains(id)) {
						activity.selectedItemIds.add(id);
					}
				} else {
					activity.selectedItemIds.remove(id);
				}
				return;
			}
		}
	}
}
