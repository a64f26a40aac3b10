// Stand-in for the Baidu Map SDK: completion of typed place names. The stand-in holds no place
// data, so it answers from the text alone: a text that is a point, "latitude,longitude", completes
// to that point; any other text has no completion (RESULT_NOT_FOUND). Answers arrive on the main
// thread.
package com.baidu.mapapi.search.sug;

import java.util.ArrayList;
import java.util.Locale;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

public class SuggestionSearch {

	private final Handler handler = new Handler(Looper.getMainLooper());
	private OnGetSuggestionResultListener listener;
	private boolean destroyed;

	private SuggestionSearch() {
	}

	public static SuggestionSearch newInstance() {
		return new SuggestionSearch();
	}

	public void setOnGetSuggestionResultListener(OnGetSuggestionResultListener listener) {
		this.listener = listener;
	}

	public boolean requestSuggestion(SuggestionSearchOption option) {
		if (destroyed || option == null || option.keyword == null || option.city == null) {
			return false;
		}
		final SuggestionResult result = new SuggestionResult();
		LatLng point = parsePoint(option.keyword);
		if (point == null) {
			result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
		} else {
			SuggestionResult.SuggestionInfo info = new SuggestionResult.SuggestionInfo();
			info.key = String.format(Locale.US, "%.6f,%.6f", point.latitude, point.longitude);
			info.city = option.city;
			info.pt = point;
			result.suggestions = new ArrayList<SuggestionResult.SuggestionInfo>();
			result.suggestions.add(info);
		}
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (!destroyed && listener != null) {
					listener.onGetSuggestionResult(result);
				}
			}
		});
		return true;
	}

	public void destroy() {
		destroyed = true;
		listener = null;
	}

	private static LatLng parsePoint(String text) {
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
}
