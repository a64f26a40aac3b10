package com.renvenix.golo3.map.activity;

import com.renvenix.golo3.interfaces.car.archives.model.CarCord;
import com.renvenix.golo3.utils.CarWindow;

/** Another car picked in the footprint title: its footprints of the chosen range load. */
class CarSelectListener implements CarWindow.CarSelectedListener {

	private final LifeFootPrintActivity activity;

	CarSelectListener(LifeFootPrintActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCarSelected(CarCord carCord, int position) {
		if (carCord == null) {
			return;
		}
		activity.serialNo = carCord.getSerial_no();
		activity.cityName = null;
		activity.reloadByType(activity.queryType);
	}
}
