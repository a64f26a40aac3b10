/*
 * Lets the back key close the displacement unit popup of VehicleConfigInfoModifyActivity.
 */
package com.renvenix.golo3.car.vehicle.activity;

import android.view.KeyEvent;
import android.view.View;

/**
 * Back key on the displacement unit list: the popup closes.
 */
class UnitListKeyListener implements View.OnKeyListener {

	private final VehicleConfigInfoModifyActivity activity;

	UnitListKeyListener(VehicleConfigInfoModifyActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && activity.unitPopup != null && activity.unitPopup.isShowing()) {
			activity.unitPopup.dismiss();
			// Returning true consumes the back press, so it isn't handled further. Any other key,
			// or a popup that is already closed, returns false.
			return true;
		}
		return false;
	}
}
