package com.renvenix.golo3.car.vehicle.activity;

import android.view.View;

import java.util.List;

/**
 * Delete mark of a shown photo (first three): the photo at the tag's index leaves the photo list and the row is
 * drawn again.
 */
class ImageDeleteSubListListener implements View.OnClickListener {

	private final AddVehicleMaintenanceRecordActivity activity;
	private final List<String> shown;

	ImageDeleteSubListListener(AddVehicleMaintenanceRecordActivity activity, List<String> shown) {
		this.activity = activity;
		this.shown = shown;
	}

	@Override
	public void onClick(View v) {
		int index = (Integer) v.getTag();
		if (index < 0 || index >= shown.size()) {
			return;
		}
		String path = shown.get(index);
		if (activity.imagePaths != null) {
			activity.imagePaths.remove(path);
		}
		activity.showImages(activity.imagePaths);
	}
}
