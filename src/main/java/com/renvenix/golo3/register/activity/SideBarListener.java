package com.renvenix.golo3.register.activity;

import com.renvenix.golo3.setting.adapter.CountryAdapter;
import com.renvenix.golo3.view.SideBar;

/**
 * A letter touched on the side bar scrolls the country list to the first country under it.
 */
class SideBarListener implements SideBar.OnTouchingLetterChangedListener {

	private final CountryListActivity activity;

	SideBarListener(CountryListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTouchingLetterChanged(String s) {
		CountryAdapter adapter = activity.adapter;
		if (adapter == null || s == null || s.length() == 0) {
			return;
		}
		int position = adapter.getPositionForSection(s.charAt(0));
		if (position != -1) {
			activity.listView.setSelection(position);
		}
	}
}
