package com.renvenix.golo3.car.vehicle.fragment;

import android.view.View;

import com.renvenix.golo3.interfaces.map.model.LBSNearByUserInfo;

/**
 * The choice box of a technician row (choice mode): picks the technician or drops the pick; the
 * picked ones are what the fragment's getTechnicians() hands to its screen.
 */
class TechnicianCheckListener implements View.OnClickListener {

	private final VehicleTechnicianListFragment.TechnicianAdapter adapter;
	private final LBSNearByUserInfo technician;

	TechnicianCheckListener(VehicleTechnicianListFragment.TechnicianAdapter adapter, LBSNearByUserInfo technician) {
		this.adapter = adapter;
		this.technician = technician;
	}

	@Override
	public void onClick(View v) {
		if (adapter.getItems() == null) {
			return;
		}
		if (adapter.getItems().contains(technician)) {
			adapter.getItems().remove(technician);
		} else {
			adapter.getItems().add(technician);
		}
		adapter.notifyDataSetChanged();
	}
}
