/*
 * Places one marker on the wait map. run may be called from any thread: it drops a missing
 * coordinate, then hands the drawing to the activity's UI thread, where the name and address come
 * from the activity's order at that moment.
 */
package com.renvenix.golo3.map.activity;

import com.renvenix.golo3.map.logic.mode.LcLatlng;

/** One marker of the wait map (the user, or the responder with his name and address), drawn on the screen's thread. */
class MarkerTask implements Runnable {

	private final EmergencyWaitActivity activity;
	private final Double lat;
	private final Double lon;
	private final int iconId;
	private final String type;
	private final Boolean draw;

	MarkerTask(EmergencyWaitActivity activity, Double lat, Double lon, int iconId, String type, Boolean draw) {
		this.activity = activity;
		this.lat = lat;
		this.lon = lon;
		this.iconId = iconId;
		this.type = type;
		this.draw = draw;
	}

	@Override
	public void run() {
		if (lat == null || lon == null) {
			return;
		}
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Runs after run has returned, so the screen may be gone by then; the marker is
				// skipped rather than drawn on a destroyed map.
				if (activity.destroyed || activity.mapManager == null) {
					return;
				}
				String name = activity.emergencyMy == null ? null : activity.emergencyMy.getNick_name();
				String addr = activity.emergencyMy == null ? null : activity.emergencyMy.getAddr();
				// A null draw counts as false, since only Boolean.TRUE.equals passes.
				activity.addMarkerPoint(new LcLatlng(lat, lon), name, addr, iconId, type, Boolean.TRUE.equals(draw));
			}
		});
	}
}
