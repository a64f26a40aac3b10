package com.renvenix.golo3.car.vehicle.activity;

import android.view.View;
import android.widget.ExpandableListView;

/**
 * The letter groups of the brand lists stay open: a tap on a letter is taken and does nothing.
 */
class BrandGroupClickListener implements ExpandableListView.OnGroupClickListener {

	private final VehicleCarBrandActivity activity;

	BrandGroupClickListener(VehicleCarBrandActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
		return true;
	}
}
