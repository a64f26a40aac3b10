/*
 * Toggles the activity's clearButton after each edit of the search field; the two other callbacks
 * are left empty.
 */
package com.renvenix.golo3.client;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * The clear button of the fans search shows only while something is typed.
 */
class SearchClearButtonWatcher implements TextWatcher {

	private final FansSearchActivity activity;

	SearchClearButtonWatcher(FansSearchActivity activity) {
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
		// GONE rather than INVISIBLE, so the hidden button takes up no space.
		activity.clearButton.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
	}
}
