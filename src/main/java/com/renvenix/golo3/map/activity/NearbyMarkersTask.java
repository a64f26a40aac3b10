package com.renvenix.golo3.map.activity;

import com.renvenix.golo3.interfaces.map.model.EmergencyInfo;
import com.renvenix.golo3.interfaces.map.model.NearbyEmergencyResult;
import com.renvenix.golo3.map.logic.mode.LcLatlng;

import java.util.ArrayList;
import java.util.List;

/**
 * Puts the technicians or shops of a nearby answer on the rescue map (tag "kind-userId", so a tap
 * finds the person again), keeps their points for zooming and counts the markers drawn.
 */
class NearbyMarkersTask implements Runnable {

	private final EmergencyActivity activity;
	private final NearbyEmergencyResult result;
	private final int icon;
	private final String kind;

	NearbyMarkersTask(EmergencyActivity activity, NearbyEmergencyResult result, int icon, String kind) {
		this.activity = activity;
		this.result = result;
		this.icon = icon;
		this.kind = kind;
	}

	@Override
	public void run() {
		final List<EmergencyInfo> infos = result.getList() != null ? new ArrayList<EmergencyInfo>(result.getList())
				: new ArrayList<EmergencyInfo>();
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (activity.isFinishing() || activity.mapManager == null) {
					return;
				}
				List<LcLatlng> points = "repair".equals(kind) ? activity.repairLatlngs : activity.techLatlngs;
				points.clear();
				for (EmergencyInfo info : infos) {
					if (info.getLat() == null || info.getLon() == null) {
						continue;
					}
					LcLatlng point = new LcLatlng(info.getLat(), info.getLon());
					points.add(point);
					activity.drawMarker(point, info.getUserId(), null, info.getNickName(), icon,
							kind + "-" + info.getUserId(), null);
					activity.mapCount++;
				}
			}
		});
	}
}
