package com.renvenix.golo3.car.vehicle.activity;

import android.content.Intent;
import android.view.View;

import com.renvenix.golo3.view.selectimg.selectmore.SelectMoreImagesActivity;

/**
 * Add mark when no photo is shown yet: the picker opens for up to three photos; they come back as request 7.
 */
class AddImageEmptyListener implements View.OnClickListener {

	private final AddVehicleMaintenanceRecordActivity activity;

	AddImageEmptyListener(AddVehicleMaintenanceRecordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, SelectMoreImagesActivity.class);
		intent.putExtra("maxNum", 3);
		activity.startActivityForResult(intent, 7);
	}
}
