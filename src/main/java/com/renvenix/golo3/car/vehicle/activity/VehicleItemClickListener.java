package com.renvenix.golo3.car.vehicle.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.renvenix.golo3.interfaces.car.archives.model.CarCord;

/**
 * A car tapped in the shop's car list. Picking a car to bind (mode 1) selects it; in the bound list (mode 0) the
 * car's bound items open, from where it can be unbound.
 */
class VehicleItemClickListener implements AdapterView.OnItemClickListener {

	private final MyBoundVehiclesActivity activity;

	VehicleItemClickListener(MyBoundVehiclesActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.selectedPosition = position;
		if (activity.bindMode == 1) {
			activity.vehicleAdapter.setSelectedIndex(position);
			return;
		}
		CarCord car = (CarCord) activity.vehicleAdapter.getItem(position);
		Intent intent = new Intent(activity, ShopBindActivity.class);
		intent.putExtra("pub_id", activity.pubId);
		intent.putExtra("searila_no", car.getSerial_no());
		intent.putExtra("mine_car_id", car.getMine_car_id());
		intent.putExtra("isUnbound", 1);
		intent.putExtra("entity", activity.shopEntity);
		activity.startActivity(intent);
	}
}
