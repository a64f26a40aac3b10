package com.renvenix.golo3.map.activity;

import com.renvenix.golo3.interfaces.map.model.NearbyUser;

import java.util.ArrayList;
import java.util.List;

/**
 * Background step for parked users (reason 2): the list is copied off the UI thread, then on the
 * UI thread their markers are shown and the scan stops.
 */
class ParkedUsersTask implements Runnable {

	private final DrivingNearbyActivity activity;
	private final List<NearbyUser> users;
	private final int reason;

	ParkedUsersTask(DrivingNearbyActivity activity, List<NearbyUser> users, int reason) {
		this.activity = activity;
		this.users = users;
		this.reason = reason;
	}

	@Override
	public void run() {
		final List<NearbyUser> copy = new ArrayList<NearbyUser>();
		if (users != null) {
			copy.addAll(users);
		}
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (activity.isFinishing()) {
					return;
				}
				if (activity.nearbyFragment != null) {
					activity.nearbyFragment.showMarkers(copy, "nearby", true, 1);
				}
				activity.updateScanState(false, reason);
			}
		});
	}
}
