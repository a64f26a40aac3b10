package com.renvenix.golo3.car.vehicle.activity;

import android.view.View;

/**
 * "Add now" on the empty shared-car list: the cars that can be shared are listed to pick one.
 */
class AddSharedCarClickListener implements View.OnClickListener {

	private final GroupShareCarActivity activity;

	AddSharedCarClickListener(GroupShareCarActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.rightClick(0);
	}
}
