/*
 * Saves the receive-share choice for the car as soon as the box is tapped. The reply either
 * records the new state on the activity or flips the box back and toasts the server message.
 */
package com.renvenix.golo3.car.vehicle.activity;

import android.view.View;
import android.widget.Toast;

import com.renvenix.golo3.R;
import com.renvenix.golo3.six.interfaces.BaseInterface;

import org.json.JSONObject;

/**
 * "Receive shares" ticked or unticked: the choice is saved for the car; when saving fails the box goes back.
 */
class ReceiveShareClickListener implements View.OnClickListener {

	private final VehicleEmergencySetActivity activity;

	ReceiveShareClickListener(VehicleEmergencySetActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The click has already toggled the box, so this is the wanted new state. It is kept final
		// for use in the reply.
		final boolean checked = activity.receiveShareCheckBox.isChecked();
		activity.carArchivesInterface.saveEmergencyConfig(activity.mineCarId, activity.serialNo, checked,
				new BaseInterface.HttpResponseEntityCallBack<JSONObject>() {
					@Override
					public void onResponse(int code, String msg, JSONObject data) {
						if (activity.isFinishing()) {
							return;
						}
						if (code == 0) {
							activity.receiveShareChecked = checked;
						} else {
							// Reverts the toggle so the box again shows the state that was in
							// place before the tap.
							activity.receiveShareCheckBox.setChecked(!checked);
							Toast.makeText(activity, msg != null ? msg : activity.getString(R.string.string_failed),
									Toast.LENGTH_SHORT).show();
						}
					}
				});
	}
}
