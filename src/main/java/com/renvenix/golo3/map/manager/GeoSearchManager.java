package com.renvenix.golo3.map.manager;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.renvenix.golo3.map.logic.mode.LcLatlng;

/**
 * Points picked on the map (Baidu BD-09) turned back into the coordinates the server stores:
 * coorType 0 is GPS (WGS-84), 1 is GCJ-02 (the inverse of DistanceUtil.convert). reverseGeocode
 * also looks up the address of the point. The answer names the caller's index, so one callback
 * can collect several corners.
 */
public class GeoSearchManager {

	public interface GeoSearchCallback {
		/**
		 * @param index   the caller's index of the point
		 * @param point   the point in the asked coordinates, null when it could not be found
		 * @param address the address (reverseGeocode only), may be null
		 */
		void onGeoResult(int index, LcLatlng point, String address);
	}

	/** The point converted at once; the answer comes before this returns. */
	public static void convertCoordinate(int coorType, int index, LcLatlng mapPoint, GeoSearchCallback callback) {
		callback.onGeoResult(index, fromMapPoint(coorType, mapPoint), null);
	}

	/** The point converted, with the address of the map point; the answer comes on the main thread. */
	public static void reverseGeocode(final int coorType, final int index, final LcLatlng mapPoint,
			final GeoSearchCallback callback) {
		if (mapPoint == null) {
			callback.onGeoResult(index, null, null);
			return;
		}
		final GeoCoder coder = GeoCoder.newInstance();
		coder.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
			@Override
			public void onGetGeoCodeResult(GeoCodeResult result) {
			}

			@Override
			public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
				coder.destroy();
				String address = result != null && result.error == SearchResult.ERRORNO.NO_ERROR ? result.getAddress()
						: null;
				callback.onGeoResult(index, fromMapPoint(coorType, mapPoint), address);
			}
		});
		if (!coder.reverseGeoCode(new ReverseGeoCodeOption().location(new LatLng(mapPoint.latitude, mapPoint.longitude)))) {
			coder.destroy();
			callback.onGeoResult(index, fromMapPoint(coorType, mapPoint), null);
		}
	}

	/**
	 * The inverse of DistanceUtil.convert, found by stepping back the forward conversion's offset
	 * until it is below a millionth of a degree.
	 */
	static LcLatlng fromMapPoint(int coorType, LcLatlng mapPoint) {
		if (mapPoint == null) {
			return null;
		}
		double lat = mapPoint.latitude;
		double lng = mapPoint.longitude;
		for (int i = 0; i < 10; i++) {
			LcLatlng forward = DistanceUtil.convert(coorType, new LcLatlng(lat, lng));
			double dLat = forward.latitude - mapPoint.latitude;
			double dLng = forward.longitude - mapPoint.longitude;
			lat -= dLat;
			lng -= dLng;
			if (Math.abs(dLat) < 1e-7 && Math.abs(dLng) < 1e-7) {
				break;
			}
		}
		LcLatlng result = new LcLatlng(lat, lng);
		result.setType(coorType == DistanceUtil.FROM_WGS84 ? LcLatlng.MAP_POINT_WGS : "gcj02");
		return result;
	}
}
