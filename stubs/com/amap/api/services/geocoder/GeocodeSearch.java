// Stand-in for the AMap SDK: geocoding. The stand-in holds no address data, so it answers from
// the request alone: the address of a point is its coordinates, "latitude,longitude" with six
// decimals; province and city are not known (empty). Answers arrive on the main thread with code
// 1000 (AMapException.CODE_AMAP_SUCCESS).
package com.amap.api.services.geocoder;

import java.util.Locale;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;

public class GeocodeSearch {

	/** Coordinates of the AMap (GCJ02) type. */
	public static final String AMAP = "autonavi";

	public interface OnGeocodeSearchListener {
		void onRegeocodeSearched(RegeocodeResult result, int rCode);

		void onGeocodeSearched(GeocodeResult result, int rCode);
	}

	private final Handler handler = new Handler(Looper.getMainLooper());
	private OnGeocodeSearchListener listener;

	public GeocodeSearch(Context context) {
	}

	public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
		this.listener = listener;
	}

	public void getFromLocationAsyn(final RegeocodeQuery query) {
		if (query == null || query.getPoint() == null) {
			return;
		}
		String address = String.format(Locale.US, "%.6f,%.6f", query.getPoint().getLatitude(), query.getPoint().getLongitude());
		final RegeocodeResult result = new RegeocodeResult(query, new RegeocodeAddress(address, "", ""));
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onRegeocodeSearched(result, AMapException.CODE_AMAP_SUCCESS);
				}
			}
		});
	}
}
