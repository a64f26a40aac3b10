package com.renvenix.golo3.car.vehicle.activity;

import android.view.View;

/**
 * Leaving the maintenance mileage field: a mileage above the current mileage is raised into the current mileage
 * when that field is empty, so the record stays consistent.
 */
class MileageFocusListener implements View.OnFocusChangeListener {

	private final AddVehicleMaintenanceRecordActivity activity;

	MileageFocusListener(AddVehicleMaintenanceRecordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			return;
		}
		String mileage = activity.mileageEdit.getText().toString().trim();
		if (mileage.length() > 0 && activity.currentMileageEdit.isEnabled()
				&& activity.currentMileageEdit.getText().toString().trim().length() == 0) {
			activity.currentMileageEdit.setText(mileage);
		}
	}
}
