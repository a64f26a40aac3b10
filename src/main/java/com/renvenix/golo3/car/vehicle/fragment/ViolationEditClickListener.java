/*
 * Opens the add-violation screen for editing one violation. The row comes from the adapter at the
 * position fixed when the listener was made. When a current car exists, its id, plate, VIN and
 * engine number go along as extras.
 */
package com.renvenix.golo3.car.vehicle.fragment;

import android.content.Intent;
import android.view.View;

import com.renvenix.golo3.business.car.vehicle.logic.VehicleLogic;
import com.renvenix.golo3.car.vehicle.activity.VehicleAddViolationActivity;
import com.renvenix.golo3.interfaces.car.archives.model.CarCord;
import com.renvenix.golo3.interfaces.car.archives.model.IlleageRecord;
import com.renvenix.golo3.tools.ServiceLocator;

/**
 * The edit mark of a violation entered by hand: the violation of the current car opens for editing.
 */
class ViolationEditClickListener implements View.OnClickListener {

	private final VehicleViolationFragment.RecordAdapter adapter;
	/**
	 * The row is read through the adapter only when the tap happens, so the violation opened is
	 * whatever sits at this index at that moment.
	 */
	private final int position;

	ViolationEditClickListener(VehicleViolationFragment.RecordAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		IlleageRecord record = (IlleageRecord) adapter.getItem(position);
		Intent intent = new Intent(v.getContext(), VehicleAddViolationActivity.class);
		CarCord car = ServiceLocator.getService(VehicleLogic.class).getCurrentCar();
		// Without a current car only the record travels, and the four car extras are left out of
		// the intent.
		if (car != null) {
			intent.putExtra("mine_car_id", car.getMine_car_id());
			intent.putExtra("mine_car_plate_num", car.getMine_car_plate_num());
			intent.putExtra("car_brand_vin", car.getCar_brand_vin());
			intent.putExtra("car_engine_num", car.getCar_engine_num());
		}
		intent.putExtra("entity", record);
		v.getContext().startActivity(intent);
	}
}
