package com.renvenix.golo3.car.vehicle.activity;

import android.view.View;

/**
 * "By fault code" chosen: the popup closes and the fault codes are listed sorted by code.
 */
class FaultClickListener implements View.OnClickListener {

	private final VehicleFaultCodeActivity activity;

	FaultClickListener(VehicleFaultCodeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.popupWindow != null) {
			activity.popupWindow.dismiss();
		}
		activity.expandListView.setVisibility(View.GONE);
		activity.listView.setVisibility(View.VISIBLE);
		activity.listAdapter.setItems(activity.faultItems);
	}
}
