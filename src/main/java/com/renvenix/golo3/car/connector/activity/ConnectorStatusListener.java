package com.renvenix.golo3.car.connector.activity;

import android.widget.Toast;

import com.renvenix.golo3.R;
import com.renvenix.golo3.business.car.vehicle.logic.VehicleLogic;
import com.renvenix.golo3.car.connector.logic.ConnectorManager;
import com.renvenix.golo3.interfaces.car.archives.model.CarCord;
import com.renvenix.golo3.interfaces.car.config.interfaces.VehicleConfigInterface;
import com.renvenix.golo3.tools.ServiceLocator;
import com.renvenix.golo3.utils.ConfigLoader;
import com.renvenix.golo3.view.LoadingDialog;

/**
 * The box got activated: it is said, and the car's diagnosis configuration is loaded for the box (its end is
 * reported through the configuration receiver, which then offers a check of the car).
 */
class ConnectorStatusListener implements ConnectorManager.StatusListener {

	private final ConnectorActivateActivity activity;

	ConnectorStatusListener(ConnectorActivateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStatusChanged(int status, String serialNo, String message) {
		if (activity.isFinishing() || status != ConnectorManager.STATUS_ACTIVATED) {
			return;
		}
		Toast.makeText(activity, R.string.submit_success, Toast.LENGTH_SHORT).show();
		VehicleLogic vehicleLogic = ServiceLocator.getService(VehicleLogic.class);
		CarCord car = vehicleLogic != null ? vehicleLogic.getCurrentCarCord() : null;
		LoadingDialog.show(activity, R.string.string_loading);
		ConfigLoader.loadConfig(new VehicleConfigInterface(activity, true), serialNo, car != null ? car.getAuto_code() : null);
	}
}
