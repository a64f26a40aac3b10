/*
 * Lets the back key close the insurance type popup of AddVehicleInsuranceRecordActivity.
 */
package com.renvenix.golo3.car.vehicle.activity;

import android.view.KeyEvent;
import android.view.View;

/**
 * Back key on the insurance type list: the popup closes.
 */
class UnitPopupKeyListener implements View.OnKeyListener {

	private final AddVehicleInsuranceRecordActivity activity;

	UnitPopupKeyListener(AddVehicleInsuranceRecordActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && activity.typePopup != null && activity.typePopup.isShowing()) {
			activity.typePopup.dismiss();
			// Returning true consumes the back press, so it isn't handled further. Any other key,
			// or a popup that is already closed, returns false.
			return true;
		}
		return false;
	}
}
