/*
 * Turns the real-time GPS reply for the car into a CarPosition and has the nearby-driving screen
 * draw the car marker there. A non-zero code, a missing position or coordinate, or a finishing
 * screen drops the reply.
 */
package com.renvenix.golo3.map.activity;

import com.renvenix.golo3.business.map.logic.MapNearbyLogic;
import com.renvenix.golo3.interfaces.map.model.CarPosition;
import com.renvenix.golo3.interfaces.map.model.TrackRealTimeGpsInfo;

/**
 * The car's current position (with its heading and whether it is online): the car marker is
 * drawn there.
 */
class CarPositionListener implements MapNearbyLogic.PositionListener {

	private final DrivingNearbyActivity activity;

	CarPositionListener(DrivingNearbyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPosition(int code, TrackRealTimeGpsInfo position) {
		if (activity.isFinishing() || code != 0 || position == null || position.getLat() == null
				|| position.getLon() == null) {
			return;
		}
		CarPosition car = new CarPosition();
		car.setLatitude(position.getLat());
		car.setLongitude(position.getLon());
		// The direction is carried as text.
		car.setDirection(String.valueOf(position.getDirection()));
		// Status 0 becomes online state "0" and any other status becomes "1"; for example, status
		// 2 gives "1".
		car.setOnlineState(position.getStatus() == 0 ? "0" : "1");
		activity.drawCarMarker(car);
	}
}
