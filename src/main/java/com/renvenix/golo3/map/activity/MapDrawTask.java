/*
 * Draws one keyed marker at a latitude and longitude on the rescue map, posting onto the UI thread
 * so it can be run from any thread.
 */
package com.renvenix.golo3.map.activity;

import com.renvenix.golo3.map.logic.mode.LcLatlng;

/** One marker of the rescue map (the user's own place, "mine"), drawn on the screen's thread. */
class MapDrawTask implements Runnable {

	private final EmergencyActivity activity;
	private final Double lat;
	private final Double lng;
	private final int icon;
	private final String key;

	MapDrawTask(EmergencyActivity activity, Double lat, Double lng, int icon, String key) {
		this.activity = activity;
		this.lat = lat;
		this.lng = lng;
		this.icon = icon;
		this.key = key;
	}

	@Override
	public void run() {
		// A missing coordinate draws nothing.
		if (lat == null || lng == null) {
			return;
		}
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Checked again on the UI thread, since the screen may have finished or lost its
				// map between posting and running.
				if (!activity.isFinishing() && activity.mapManager != null) {
					activity.drawMarker(new LcLatlng(lat, lng), null, null, null, icon, key, null);
				}
			}
		});
	}
}
