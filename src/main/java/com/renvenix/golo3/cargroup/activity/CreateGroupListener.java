package com.renvenix.golo3.cargroup.activity;

import android.content.Intent;

import com.renvenix.golo3.diag.ConfirmDialog2;

/**
 * "Create a group" for a user who leads no group: a car group needs a car, so a user without one
 * is asked to add one first.
 */
class CreateGroupListener implements ConfirmDialog2.DialogListener {

	private final MyCarGroupActivity activity;

	CreateGroupListener(MyCarGroupActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSumit(int type) {
		if (activity.vehicleLogic == null || activity.vehicleLogic.getCurrentCar() == null) {
			activity.showAddCarDialog();
		} else {
			activity.startActivity(new Intent(activity, CreateGroupActivity.class));
		}
	}

	@Override
	public void onClose() {
	}

	@Override
	public void onCancel() {
	}
}
