package com.renvenix.golo3.map.activity;

import com.renvenix.golo3.business.map.logic.TrackLogic;
import com.renvenix.golo3.interfaces.map.model.NearbyUser;

import java.util.List;

/** The car group members' positions: the scan stops and each member gets a marker. */
class CarGroupPositionListener implements TrackLogic.PositionListener {

	private final CarGroupPostionActivity activity;

	CarGroupPositionListener(CarGroupPostionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPositions(List<NearbyUser> users) {
		if (activity.isFinishing()) {
			return;
		}
		activity.setScanning(false);
		activity.showMarkers(users);
	}
}
