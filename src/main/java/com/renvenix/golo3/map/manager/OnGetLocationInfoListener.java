package com.renvenix.golo3.map.manager;

import com.renvenix.golo3.map.logic.mode.LocationResult;

/**
 * Location listener of the map screens: start and begin when locating starts, onGetLocation for
 * each good fix, error for a failed one.
 */
public interface OnGetLocationInfoListener extends LocationEvents.LocationListener {

	void start();

	void begin();

	void onGetLocation(LocationResult result);

	void error(int errorCount, boolean errorIsRepeat);

	@Override
	default void onLocationStart() {
		start();
		begin();
	}

	@Override
	default void onLocationResult(int code, LocationResult result) {
		if (code == LocationResult.CODE_SUCCESS && result != null) {
			onGetLocation(result);
		} else {
			error(1, false);
		}
	}
}
