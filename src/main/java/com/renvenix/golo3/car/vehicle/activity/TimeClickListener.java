package com.renvenix.golo3.car.vehicle.activity;

import android.view.View;

import com.renvenix.golo3.view.DatePickerDialog;

/**
 * Time choice.
 * Violation: the date picker opens and the date picked is the violation time.
 * Fault codes: the popup closes and the fault codes are listed by report time.
 */
class TimeClickListener implements View.OnClickListener {

	private VehicleAddViolationActivity violationActivity;
	private VehicleFaultCodeActivity faultCodeActivity;

	TimeClickListener(VehicleAddViolationActivity activity) {
		this.violationActivity = activity;
	}

	TimeClickListener(VehicleFaultCodeActivity activity) {
		this.faultCodeActivity = activity;
	}

	@Override
	public void onClick(View v) {
		if (violationActivity != null) {
			new DatePickerDialog(violationActivity, new DatePickerDialog.OnDateSetListener() {
				@Override
				public void onDateSet(String result) {
					if (result != null) {
						violationActivity.timeText.setText(result);
					}
				}
			}).show();
		} else if (faultCodeActivity != null) {
			if (faultCodeActivity.popupWindow != null) {
				faultCodeActivity.popupWindow.dismiss();
			}
			faultCodeActivity.expandListView.setVisibility(View.GONE);
			faultCodeActivity.listView.setVisibility(View.VISIBLE);
			faultCodeActivity.listAdapter.setItems(faultCodeActivity.timeItems);
		}
	}
}
