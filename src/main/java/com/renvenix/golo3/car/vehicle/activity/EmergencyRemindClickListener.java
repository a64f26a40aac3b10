/*
 * Handles the two buttons of the reminder dialog. Both close it. Confirming starts
 * VehicleEmergencySetActivity for the settings screen's current car, passing that car's
 * mine_car_id and serial_no as extras.
 */
package com.renvenix.golo3.car.vehicle.activity;

import android.content.Intent;

import com.renvenix.golo3.view.ConfirmDialog3;

/**
 * "No emergency contact yet" answered: confirming opens the car's emergency contacts to add one first.
 */
class EmergencyRemindClickListener implements ConfirmDialog3.ConfirmDialogListener {

	private final VehicleSettingActivity activity;

	EmergencyRemindClickListener(VehicleSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSmsConfirmed() {
		if (activity.remindDialog != null) {
			activity.remindDialog.dismiss();
		}
		Intent intent = new Intent(activity, VehicleEmergencySetActivity.class);
		// The car id and serial number go under the keys "mine_car_id" and "serial_no".
		intent.putExtra("mine_car_id", activity.currentCar.getMine_car_id());
		intent.putExtra("serial_no", activity.currentCar.getSerial_no());
		activity.startActivity(intent);
	}

	@Override
	public void onSmsCancelled() {
		if (activity.remindDialog != null) {
			activity.remindDialog.dismiss();
		}
	}
}
