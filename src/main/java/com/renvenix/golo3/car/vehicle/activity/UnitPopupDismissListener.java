package com.renvenix.golo3.car.vehicle.activity;

import android.widget.PopupWindow;

import com.renvenix.golo3.R;

/**
 * A drop-down popup closed: its arrow points down again (insurance type, or the unit list of the car config).
 */
class UnitPopupDismissListener implements PopupWindow.OnDismissListener {

	private AddVehicleInsuranceRecordActivity insuranceActivity;
	private VehicleConfigInfoModifyActivity configActivity;

	UnitPopupDismissListener(AddVehicleInsuranceRecordActivity activity) {
		this.insuranceActivity = activity;
	}

	UnitPopupDismissListener(VehicleConfigInfoModifyActivity activity) {
		this.configActivity = activity;
	}

	@Override
	public void onDismiss() {
		if (insuranceActivity != null) {
			insuranceActivity.insuranceTypeArrow.setImageResource(R.drawable.pull_down);
		} else if (configActivity != null) {
			configActivity.displacementUnitArrow.setImageResource(R.drawable.pull_down);
		}
	}
}
