package com.renvenix.golo3.map.activity;

import android.content.Intent;

import com.renvenix.golo3.map.logic.mode.LcLatlng;

/**
 * The framed rectangle of a new fence is known (both corners in GPS coordinates): the setting
 * screen opens in add mode with the car's serial number, the group and the rectangle as its
 * min/max latitude and longitude, where the fence is named and saved.
 */
class SaveEfenceTask implements EfenceDetailActivity.BoundsCallback {

	private final AddEfenceActivity activity;

	SaveEfenceTask(AddEfenceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onBoundsSelected(LcLatlng startPoint, LcLatlng endPoint) {
		if (startPoint == null || endPoint == null || activity.isFinishing()) {
			return;
		}
		Intent intent = new Intent(activity, EditEfenceSetting.class);
		intent.putExtra(EditEfenceSetting.KEY_TYPE, EditEfenceSetting.TYPE_ADD);
		intent.putExtra(EditEfenceSetting.KEY_SERIAL_NO, activity.efenceId);
		intent.putExtra(EditEfenceSetting.KEY_GROUP_ID, activity.efenceTitle);
		intent.putExtra("min_latitude", String.valueOf(Math.min(startPoint.latitude, endPoint.latitude)));
		intent.putExtra("max_latitude", String.valueOf(Math.max(startPoint.latitude, endPoint.latitude)));
		intent.putExtra("min_longitude", String.valueOf(Math.min(startPoint.longitude, endPoint.longitude)));
		intent.putExtra("max_longitude", String.valueOf(Math.max(startPoint.longitude, endPoint.longitude)));
		activity.startActivity(intent);
	}
}
