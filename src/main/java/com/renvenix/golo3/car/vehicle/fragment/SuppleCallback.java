package com.renvenix.golo3.car.vehicle.fragment;

import android.content.Intent;

import com.renvenix.golo3.business.car.vehicle.logic.VehicleLogic;
import com.renvenix.golo3.car.vehicle.activity.InspectAllChoiceActivity;
import com.renvenix.golo3.car.vehicle.activity.VehicleSuppleActivity;
import com.renvenix.golo3.tools.ServiceLocator;

/**
 * VIN and model year filled in before a full inspection: the systems to inspect are chosen next; cancelling
 * leaves the tab as it was.
 */
class SuppleCallback implements VehicleSuppleActivity.OnSupplyActionListener {

	private final VehicleInsideDetectionFragment fragment;

	SuppleCallback(VehicleInsideDetectionFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onConfirm() {
		if (fragment.getActivity() == null) {
			return;
		}
		fragment.carCord = ServiceLocator.getInstance(VehicleLogic.class).getCurrentCar();
		Intent intent = new Intent(fragment.getActivity(), InspectAllChoiceActivity.class);
		intent.putExtra("car", fragment.carCord);
		fragment.startActivity(intent);
	}

	@Override
	public void onCancel() {
	}
}
