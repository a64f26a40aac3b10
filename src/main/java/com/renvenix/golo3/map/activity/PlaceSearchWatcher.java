package com.renvenix.golo3.map.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Typing in the place search: the clear icon shows while there is text, and each new text asks
 * the map for suggestions in the current city. Text put in by picking a suggestion (a geocode
 * is then pending) asks for nothing.
 */
class PlaceSearchWatcher implements TextWatcher {

	private final LocationSearchActivity activity;

	PlaceSearchWatcher(LocationSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		String text = s.toString().trim();
		activity.searchClear.setVisibility(text.length() > 0 ? View.VISIBLE : View.GONE);
		if (text.length() == 0 || activity.fromGeocode || activity.fromReverse || text.equals(activity.searchText)) {
			return;
		}
		activity.searchText = text;
		if (activity.mapManager != null) {
			activity.mapManager.requestSuggestion(activity.cityName, text);
		}
	}
}
