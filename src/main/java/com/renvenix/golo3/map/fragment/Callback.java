package com.renvenix.golo3.map.fragment;

import com.renvenix.golo3.map.activity.TripReportActivity;

/**
 * A page's hook for the trip report's month change: the new month arrives as call(month) (the
 * pages read the month from the screen again, so they only need to be told).
 */
public abstract class Callback implements TripReportActivity.DateChangeListener {

	public abstract void call(Object arg);

	@Override
	public void onResult(String newDate) {
		call(newDate);
	}
}
