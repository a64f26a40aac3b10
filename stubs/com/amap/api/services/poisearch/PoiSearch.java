// Stand-in for the AMap SDK: place search. The stand-in holds no place data, so it answers from
// the request alone: a keyword that is a point, "latitude,longitude", finds that point on the
// first page (unless a bound is set and the point lies outside it); any other keyword finds
// nothing. Answers arrive on the main thread with code 1000.
package com.amap.api.services.poisearch;

import java.util.ArrayList;
import java.util.Locale;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

public class PoiSearch {

	public interface OnPoiSearchListener {
		void onPoiSearched(PoiResult result, int rCode);

		void onPoiItemSearched(PoiItem item, int rCode);
	}

	public static class Query {
		final String query;
		final String ctgr;
		final String city;
		int pageSize = 20;
		int pageNum;

		public Query(String query, String ctgr, String city) {
			this.query = query;
			this.ctgr = ctgr;
			this.city = city;
		}

		public void setPageSize(int pageSize) {
			this.pageSize = pageSize;
		}

		public void setPageNum(int pageNum) {
			this.pageNum = pageNum;
		}

		@Override
		public boolean equals(Object o) {
			if (!(o instanceof Query)) {
				return false;
			}
			Query other = (Query) o;
			return eq(query, other.query) && eq(ctgr, other.ctgr) && eq(city, other.city)
					&& pageSize == other.pageSize && pageNum == other.pageNum;
		}

		@Override
		public int hashCode() {
			return (query == null ? 0 : query.hashCode()) * 31 + pageNum;
		}

		private static boolean eq(String a, String b) {
			return a == null ? b == null : a.equals(b);
		}
	}

	/** A circle (radius in metres) that found places must lie in. */
	public static class SearchBound {
		final LatLonPoint center;
		final int radius;

		public SearchBound(LatLonPoint center, int radius) {
			this.center = center;
			this.radius = radius;
		}
	}

	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Query query;
	private SearchBound bound;
	private OnPoiSearchListener listener;

	public PoiSearch(Context context, Query query) {
		this.query = query;
	}

	public void setBound(SearchBound bound) {
		this.bound = bound;
	}

	public void setOnPoiSearchListener(OnPoiSearchListener listener) {
		this.listener = listener;
	}

	public void searchPOIAsyn() {
		final ArrayList<PoiItem> pois = new ArrayList<PoiItem>();
		LatLonPoint point = query == null || query.query == null ? null : parsePoint(query.query);
		if (point != null && query.pageNum <= 1 && (bound == null || distance(point, bound.center) <= bound.radius)) {
			String name = String.format(Locale.US, "%.6f,%.6f", point.getLatitude(), point.getLongitude());
			PoiItem item = new PoiItem(name, point, name, name);
			item.setCityName(query.city);
			pois.add(item);
		}
		final PoiResult result = new PoiResult(query, pois);
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onPoiSearched(result, AMapException.CODE_AMAP_SUCCESS);
				}
			}
		});
	}

	private static LatLonPoint parsePoint(String text) {
		String[] parts = text.trim().split("\\s*,\\s*");
		if (parts.length != 2) {
			return null;
		}
		try {
			double lat = Double.parseDouble(parts[0]);
			double lng = Double.parseDouble(parts[1]);
			return Math.abs(lat) <= 90 && Math.abs(lng) <= 180 ? new LatLonPoint(lat, lng) : null;
		} catch (NumberFormatException e) {
			return null;
		}
	}

	/** Great-circle distance in metres. */
	private static double distance(LatLonPoint a, LatLonPoint b) {
		double dLat = Math.toRadians(b.getLatitude() - a.getLatitude());
		double dLng = Math.toRadians(b.getLongitude() - a.getLongitude());
		double h = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(a.getLatitude()))
				* Math.cos(Math.toRadians(b.getLatitude())) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
		return 2 * 6378137.0 * Math.asin(Math.sqrt(h));
	}
}
