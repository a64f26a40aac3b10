/*
 * Turns a picked city into a violation query: the city name and code, plus the current car's id,
 * plate, VIN and engine number, go to the violation record screen, and the place picker closes.
 */
package com.renvenix.golo3.car.vehicle.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;

import com.renvenix.golo3.business.car.vehicle.logic.VehicleLogic;
import com.renvenix.golo3.interfaces.car.archives.model.CarCord;
import com.renvenix.golo3.interfaces.car.archives.model.IlleageRecordCity;
import com.renvenix.golo3.tools.ServiceLocator;

/**
 * A city picked: the current car's violations in that city are queried.
 */
class CityChildClickListener implements ExpandableListView.OnChildClickListener {

	private final QueryViolationPlaceActivity activity;

	CityChildClickListener(QueryViolationPlaceActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
		// The group position indexes activity.cities and the child position that province's city
		// list, so the list must show them in that order.
		IlleageRecordCity.City city = activity.cities.get(groupPosition).getCitylist().get(childPosition);
		Intent intent = new Intent(activity, VehicleQueryViolationRecordActivity.class);
		intent.putExtra("city_name", city.getCity_name());
		intent.putExtra("city_code", city.getCity_code());
		CarCord car = ServiceLocator.get(VehicleLogic.class).getCurrentCar();
		// With no current car only the city extras are sent.
		if (car != null) {
			intent.putExtra("mine_car_id", car.getMine_car_id());
			intent.putExtra("mine_car_plate_num", car.getMine_car_plate_num());
			intent.putExtra("car_brand_vin", car.getCar_brand_vin());
			intent.putExtra("car_engine_num", car.getCar_engine_num());
		}
		activity.startActivity(intent);
		// The picker finishes right after starting the record screen, so back from there skips the
		// picker.
		activity.finish();
		return true;
	}
}
