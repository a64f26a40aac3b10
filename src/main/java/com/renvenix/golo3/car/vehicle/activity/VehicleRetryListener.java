package com.renvenix.golo3.car.vehicle.activity;

import android.view.View;

/**
 * Button of the "no car" view. In the bound list (state 0) it starts picking a car to bind; in the pick list
 * (state 1) it goes back to the bound list.
 */
class VehicleRetryListener implements View.OnClickListener {

	private final MyBoundVehiclesActivity activity;
	private final int state;

	VehicleRetryListener(MyBoundVehiclesActivity activity, int state) {
		this.activity = activity;
		this.state = state;
	}

	@Override
	public void onClick(View v) {
		if (state == 0) {
			activity.rightClick(0);
		} else {
			activity.leftClick();
		}
	}
}
