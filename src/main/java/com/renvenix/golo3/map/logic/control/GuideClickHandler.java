package com.renvenix.golo3.map.logic.control;

import android.view.View;
import android.widget.TextView;

/**
 * Click on the guide text of the no-data view: the fragment's onBindTextView handles it.
 */
class GuideClickHandler implements View.OnClickListener {

	private final GoloMapBaseFragment fragment;

	GuideClickHandler(GoloMapBaseFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		if (v instanceof TextView) {
			fragment.onBindTextView((TextView) v);
		}
	}
}
