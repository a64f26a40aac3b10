package com.renvenix.golo3.map.manager;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.model.LatLng;
import com.renvenix.golo3.map.logic.mode.LocationResult;

/**
 * 定位事件：LocationManager 把每次定位结果交给 LocationListener。
 */
public class LocationEvents {

	/**
	 * Told about each location fix. The screens take the fix in different shapes, so every method
	 * has an empty default and a listener overrides the ones it uses. For each fix the manager
	 * calls onLocationResult(code, result), then onLocationChanged(location); after a good fix
	 * also onLocationReady() and onLocation(location, point); after a failed one onFailed().
	 */
	public interface LocationListener {

		/** Locating has been started. */
		default void onLocationStart() {
		}

		/** code is LocationResult.CODE_SUCCESS (0) for a good fix; result is null when none came. */
		default void onLocationResult(int code, LocationResult result) {
			onLocationResult(result);
			onLocationEvent(result);
			onPositionUpdate(code == LocationResult.CODE_SUCCESS && result != null, null, result);
			if (code == LocationResult.CODE_SUCCESS && result != null) {
				onLocationSuc(result);
			} else {
				onLocationFail(String.valueOf(code));
			}
		}

		/** A good fix. */
		default void onLocationSuc(LocationResult result) {
		}

		/** Locating failed (the code as text). */
		default void onLocationFail(String message) {
		}

		/** A fix as success, message and result (the nearby list takes it so). */
		default void onPositionUpdate(boolean success, String message, LocationResult result) {
		}

		/** Progress of locating (state and a message). */
		default void onProgress(int state, String message) {
		}

		default void onLocationResult(LocationResult result) {
		}

		/** Each fix as it comes (null when none came); the rescue alert keeps the latest one. */
		default void onLocationEvent(LocationResult result) {
		}

		/** The raw fix; null when locating failed. */
		default void onLocationChanged(BDLocation location) {
		}

		default void onLocationReady() {
		}

		/** A good fix with its point in Baidu coordinates. */
		default void onLocation(BDLocation location, LatLng point) {
		}

		default void onFailed() {
		}
	}
}
