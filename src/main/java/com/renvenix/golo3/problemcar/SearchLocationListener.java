/*
 * Loads the current search page once a location attempt ends. A fix is stored in the activity's
 * currentLocation, which the refresh listener reuses for later pages. A failure loads the page
 * with no coordinates and leaves currentLocation as it was.
 */
package com.renvenix.golo3.problemcar;

import com.renvenix.golo3.map.logic.mode.LocationResult;
import com.renvenix.golo3.map.manager.LocationEvents;

/**
 * 定位结果到达后加载第一页（定位失败时不带坐标）
 */
class SearchLocationListener implements LocationEvents.LocationListener {

	private final ProblemCarSearchResultActivity activity;

	SearchLocationListener(ProblemCarSearchResultActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLocationSuc(LocationResult result) {
		if (activity.isFinishing()) {
			return;
		}
		activity.currentLocation = result.getLclatlng();
		activity.loadPage(activity.pageIndex, 20, activity.currentLocation);
	}

	@Override
	public void onLocationFail(String message) {
		if (activity.isFinishing()) {
			return;
		}
		activity.loadPage(activity.pageIndex, 20, null);
	}
}
