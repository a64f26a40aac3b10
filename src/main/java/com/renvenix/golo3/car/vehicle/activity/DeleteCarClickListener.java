/*
 * Handles the two buttons of the delete-car dialog on the vehicle settings screen. Both buttons
 * close the dialog. Submit also shows a sending indicator and asks VehicleLogic to delete the
 * current car by its mine_car_id.
 */
package com.renvenix.golo3.car.vehicle.activity;

import com.renvenix.golo3.R;
import com.renvenix.golo3.business.car.vehicle.logic.VehicleLogic;
import com.renvenix.golo3.tools.ServiceLocator;
import com.renvenix.golo3.view.ConfirmDialogListener;
import com.renvenix.golo3.view.LoadingDialog;

/**
 * Deleting the car confirmed: the current car is deleted (VehicleLogic DELETE_CAR answers the screen).
 */
class DeleteCarClickListener implements ConfirmDialogListener {

	private final VehicleSettingActivity activity;

	DeleteCarClickListener(VehicleSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSubmit() {
		if (activity.deleteDialog != null) {
			activity.deleteDialog.dismiss();
		}
		// With no current car the dialog still closes, but no request is sent and no loading
		// indicator appears.
		if (activity.currentCar == null) {
			return;
		}
		// The loading dialog is shown before the request; this listener never dismisses it.
		LoadingDialog.showLoading(activity, activity.getString(R.string.string_sending));
		ServiceLocator.get(VehicleLogic.class).deleteCar(activity.currentCar.getMine_car_id());
	}

	@Override
	public void onCancel() {
		if (activity.deleteDialog != null) {
			activity.deleteDialog.dismiss();
		}
	}
}
