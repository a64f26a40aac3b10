package com.renvenix.golo3.car.vehicle.activity;

import android.view.View;

import java.util.List;

/**
 * Delete mark of a photo: the photo at the tag's index leaves the list and the photo row is drawn again.
 */
class ImageDeleteListener implements View.OnClickListener {

	private final AddVehicleMaintenanceRecordActivity activity;
	private final List<String> paths;

	ImageDeleteListener(AddVehicleMaintenanceRecordActivity activity, List<String> paths) {
		this.activity = activity;
		this.paths = paths;
	}

	@Override
	public void onClick(View v) {
		int index = (Integer) v.getTag();
		if (index >= 0 && index < paths.size()) {
			paths.remove(index);
		}
		activity.showImages(paths);
	}
}
