package com.renvenix.golo3.car.vehicle.activity;

import com.renvenix.golo3.view.SideBar;

/**
 * A letter touched on the side bar: the brand list scrolls to the brands under it.
 */
class SideBarTouchListener implements SideBar.OnTouchingLetterChangedListener {

	private final VehicleCarBrandActivity activity;

	SideBarTouchListener(VehicleCarBrandActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTouchingLetterChanged(String s) {
		int group = activity.carBrandHelper.groupOf(s);
		if (group >= 0) {
			activity.firstPageList.setSelectedGroup(group);
		}
	}
}
