package com.renvenix.golo3.car.vehicle.activity;

import android.content.Intent;

import com.renvenix.golo3.view.ConfirmDialog2;
import com.renvenix.golo3.car.connector.activity.ConnectorActivateActivity;

/**
 * Activate a box for the new car: "later" closes the screen, "now" opens the box activation and then closes.
 */
class ActivationDialogListener implements ConfirmDialog2.ConfirmListener {

	private final VehicleAddNewCarsActivity activity;

	ActivationDialogListener(VehicleAddNewCarsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void leftClick() {
		activity.activationDialog.dismiss();
		activity.setResult(VehicleAddNewCarsActivity.RESULT_OK);
		activity.finish();
	}

	@Override
	public void rightClick() {
		activity.activationDialog.dismiss();
		activity.startActivity(new Intent(activity, ConnectorActivateActivity.class));
		activity.setResult(VehicleAddNewCarsActivity.RESULT_OK);
		activity.finish();
	}
}
