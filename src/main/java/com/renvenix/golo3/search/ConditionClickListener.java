package com.renvenix.golo3.search;

import com.renvenix.golo3.view.CommonSearchView;

/**
 * A condition with a linked picker was tapped (key, how many may be picked, its type): the page
 * opens the picker for it (e.g. the car brand picker for "brand_id").
 */
class ConditionClickListener implements CommonSearchView.LinkClick {

	private final SearchBaseActivityAdvance activity;

	ConditionClickListener(SearchBaseActivityAdvance activity) {
		this.activity = activity;
	}

	@Override
	public void onLinkClick(String key, int selectNum, int type) {
		activity.onConditionSelected(key, selectNum, type);
	}
}
