/*
 * Puts one marker on the wait screen's map for each responder with usable coordinates. run posts
 * the work to the UI thread, so it may be called from any thread. The constructor copies the list,
 * so later changes to the caller's list do not change which entries are drawn.
 */
package com.renvenix.golo3.map.activity;

import com.renvenix.golo3.interfaces.map.model.EmergencyInfo;
import com.renvenix.golo3.map.logic.mode.LcLatlng;
import com.renvenix.golo3.tools.StringUtils;

import java.util.ArrayList;
import java.util.List;

/** The technicians or shops the request was sent to, one marker each on the wait map. */
class ShopMarkersTask implements Runnable {

	private final EmergencyWaitActivity activity;
	private final List<EmergencyInfo> infos;
	private final int iconId;
	private final String type;
	private final Boolean draw;

	ShopMarkersTask(EmergencyWaitActivity activity, List<EmergencyInfo> infos, int iconId, String type, Boolean draw) {
		this.activity = activity;
		this.infos = new ArrayList<EmergencyInfo>(infos);
		this.iconId = iconId;
		this.type = type;
		this.draw = draw;
	}

	@Override
	public void run() {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				for (EmergencyInfo info : infos) {
					// This is checked for every entry because the screen can be destroyed between
					// posting and running; once it is, the rest of the list is dropped.
					if (activity.destroyed || activity.mapManager == null) {
						return;
					}
					// An entry with an empty coordinate is skipped rather than placed on the map.
					if (StringUtils.isEmpty(info.getLatitude()) || StringUtils.isEmpty(info.getLongitude())) {
						continue;
					}
					try {
						LcLatlng point = new LcLatlng(Double.parseDouble(info.getLatitude()),
								Double.parseDouble(info.getLongitude()));
						// Boolean.TRUE.equals turns a null draw into false, so null behaves like
						// false.
						activity.addMarkerPoint(point, info.getNickName(), null, iconId, type, Boolean.TRUE.equals(draw));
					} catch (NumberFormatException e) {
						// a place that is no number is left off the map
					}
				}
			}
		});
	}
}
