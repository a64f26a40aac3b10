package com.renvenix.golo3.self.activities;

import com.renvenix.golo3.view.SideBar;

/**
 * A letter touched on the side bar scrolls the city list to the first city under it.
 */
class SideBarListener implements SideBar.OnTouchingLetterChangedListener {

	private final ChangeCityActivity activity;

	SideBarListener(ChangeCityActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTouchingLetterChanged(String s) {
		if (activity.regionAdapter == null || s == null || s.length() == 0) {
			return;
		}
		int position = activity.regionAdapter.getPositionForSection(s.charAt(0));
		if (position != -1) {
			activity.regionList.setSelection(position);
		}
	}
}
