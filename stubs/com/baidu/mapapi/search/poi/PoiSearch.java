// Stand-in for the Baidu Map SDK: place search. The stand-in holds no place data, so it answers
// from the request alone: a keyword that is a point, "latitude,longitude", finds that point (in the
// city searched, or if it lies within the radius of a nearby search); any other keyword finds
// nothing (RESULT_NOT_FOUND). Answers arrive on the main thread.
package com.baidu.mapapi.search.poi;

import java.util.Locale;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

public class PoiSearch {

	private final Handler handler = new Handler(Looper.getMainLooper());
	private OnGetPoiSearchResultListener listener;
	private boolean destroyed;

	private PoiSearch() {
	}

	public static PoiSearch newInstance() {
		return new PoiSearch();
	}

	public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
		this.listener = listener;
	}

	public boolean searchInCity(PoiCitySearchOption option) {
		if (destroyed || option == null || option.city == null || option.keyword == null) {
			return false;
		}
		LatLng point = parsePoint(option.keyword);
		answer(point == null ? null : place(point, option.city), 0, 10);
		return true;
	}

	public boolean searchNearby(PoiNearbySearchOption option) {
		if (destroyed || option == null || option.location == null || option.keyword == null) {
			return false;
		}
		LatLng point = parsePoint(option.keyword);
		if (point != null && distance(point, option.location) > option.radius) {
			point = null;
		}
		answer(point == null || option.pageNum > 0 ? null : place(point, null), option.pageNum, option.pageCapacity);
		return true;
	}

	public void destroy() {
		destroyed = true;
		listener = null;
	}

	private void answer(PoiInfo found, int pageNum, int pageCapacity) {
		final PoiResult result = new PoiResult();
		result.currentPageNum = pageNum;
		result.currentPageCapacity = pageCapacity;
		if (found == null) {
			result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
			result.pois = null;
		} else {
			result.pois.add(found);
			result.totalPoiNum = 1;
			result.totalPageNum = 1;
		}
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (!destroyed && listener != null) {
					listener.onGetPoiResult(result);
				}
			}
		});
	}

	private static PoiInfo place(LatLng point, String city) {
		PoiInfo info = new PoiInfo();
		info.location = point;
		info.name = String.format(Locale.US, "%.6f,%.6f", point.latitude, point.longitude);
		info.address = info.name;
		info.city = city;
		return info;
	}

	/** The point written as "latitude,longitude", or null. */
	static LatLng parsePoint(String text) {
		String[] parts = text.trim().split("\\s*,\\s*");
		if (parts.length != 2) {
			return null;
		}
		try {
			double lat = Double.parseDouble(parts[0]);
			double lng = Double.parseDouble(parts[1]);
			return Math.abs(lat) <= 90 && Math.abs(lng) <= 180 ? new LatLng(lat, lng) : null;
		} catch (NumberFormatException e) {
			return null;
		}
	}

	/** Great-circle distance in metres. */
	private static double distance(LatLng a, LatLng b) {
		double dLat = Math.toRadians(b.latitude - a.latitude);
		double dLng = Math.toRadians(b.longitude - a.longitude);
		double h = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(a.latitude))
				* Math.cos(Math.toRadians(b.latitude)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
		return 2 * 6378137.0 * Math.asin(Math.sqrt(h));
	}
}
