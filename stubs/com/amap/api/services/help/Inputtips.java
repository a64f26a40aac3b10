// Stand-in for the AMap SDK: completion of typed place names. The stand-in holds no place data,
// so it answers from the text alone: a text that is a point, "latitude,longitude", completes to
// that point; any other text has no completion. Answers arrive on the main thread with code 1000.
package com.amap.api.services.help;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;

public class Inputtips {

	public interface InputtipsListener {
		void onGetInputtips(List<Tip> tipList, int rCode);
	}

	private final Handler handler = new Handler(Looper.getMainLooper());
	private final InputtipsListener listener;

	public Inputtips(Context context, InputtipsListener listener) {
		this.listener = listener;
	}

	/** Throws AMapException for an empty keyword. */
	public void requestInputtips(String keyword, String city) throws AMapException {
		if (keyword == null || keyword.trim().isEmpty()) {
			throw new AMapException("invalid parameter: keyword");
		}
		final List<Tip> tips = new ArrayList<Tip>();
		LatLonPoint point = parsePoint(keyword);
		if (point != null) {
			String name = String.format(Locale.US, "%.6f,%.6f", point.getLatitude(), point.getLongitude());
			tips.add(new Tip(name, "", name, point));
		}
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onGetInputtips(tips, AMapException.CODE_AMAP_SUCCESS);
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
}
