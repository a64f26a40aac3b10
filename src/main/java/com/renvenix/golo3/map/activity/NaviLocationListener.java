package com.renvenix.golo3.map.activity;

import com.renvenix.golo3.R;
import com.renvenix.golo3.map.logic.mode.LcLatlng;
import com.renvenix.golo3.map.logic.mode.LocationResult;
import com.renvenix.golo3.map.manager.location.LocationListener;

/**
 * The device's position when navigation was opened without a start point: the fix becomes the
 * start of the route (a Baidu point, named "start"), its address the start address, and
 * locating stops; a failed fix is said.
 */
class NaviLocationListener implements LocationListener {

	private final DrivingNavigationActivity activity;

	NaviLocationListener(DrivingNavigationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLocationResult(int code, LocationResult result) {
		if (activity.isFinishing()) {
			return;
		}
		if (code == LocationResult.CODE_SUCCESS && result != null && result.getLclatlng() != null) {
			LcLatlng start = result.getLclatlng();
			start.setType(LcLatlng.MAP_POINT_BD09);
			start.setDescription(activity.getString(R.string.map_navi_start_address));
			activity.startPoint = start;
			activity.startAddress = result.getAddress();
			activity.stopLocating();
		} else {
			activity.showToast(activity.getString(R.string.get_position_fail));
		}
	}
}
