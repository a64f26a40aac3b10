package com.renvenix.golo3.car.vehicle.activity;

import android.content.Intent;
import android.view.View;

import com.renvenix.golo3.view.selectimg.selectmore.SelectMoreImagesActivity;

/**
 * Add mark after the shown photos: the picker opens for the photos still allowed (three in all); they come back
 * as request 7.
 */
class AddImageListener implements View.OnClickListener {

	private final AddVehicleMaintenanceRecordActivity activity;

	AddImageListener(AddVehicleMaintenanceRecordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		int shown = activity.imagePaths == null ? 0 : activity.imagePaths.size();
		Intent intent = new Intent(activity, SelectMoreImagesActivity.class);
		intent.putExtra("maxNum", Math.max(1, 3 - shown));
		activity.startActivityForResult(intent, 7);
	}
}
