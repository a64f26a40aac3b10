package com.renvenix.golo3.cargroup.activity;

import android.content.Intent;

import com.renvenix.golo3.diag.ConfirmDialog2;
import com.velneria.activity.car.VehicleAddActivity;

/**
 * "Add a car" for a user without a car (a car group needs one): the add-car screen opens.
 */
class AddCarGoloListener implements ConfirmDialog2.DialogListener {

	private final CarGroupActivity activity;

	AddCarGoloListener(CarGroupActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSumit(int type) {
		activity.startActivity(new Intent(activity, VehicleAddActivity.class));
	}

	@Override
	public void onClose() {
	}

	@Override
	public void onCancel() {
	}
}
