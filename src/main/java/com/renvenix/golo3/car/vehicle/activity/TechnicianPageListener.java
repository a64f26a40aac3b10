package com.renvenix.golo3.car.vehicle.activity;

import com.renvenix.golo3.control.SlidingPageListener;

/**
 * Page change of the technician lists: remembers the page shown, which the map/list toggle and
 * the contact events use.
 */
class TechnicianPageListener implements SlidingPageListener {

	private final ChooseTechnicianListActivity activity;

	TechnicianPageListener(ChooseTechnicianListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageSelected(int position) {
		activity.currentIndex = position;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
