/*
 * Handles the server's answer to a box activation for the given serial and reports it to the
 * listener registered with ConnectorManager. Code 0 writes the serial into the current car from
 * VehicleLogic and saves it to the archive, then reports STATUS_ACTIVATED. Any other code toasts
 * the message and reports STATUS_FAILED.
 */
package com.renvenix.golo3.car.connector.callback;

import android.app.Activity;
import android.widget.Toast;

import com.renvenix.golo3.R;
import com.renvenix.golo3.business.car.vehicle.logic.VehicleLogic;
import com.renvenix.golo3.car.connector.logic.ConnectorManager;
import com.renvenix.golo3.interfaces.car.archives.model.CarCord;
import com.renvenix.golo3.six.interfaces.BaseInterface;
import com.renvenix.golo3.tools.ServiceLocator;
import com.renvenix.golo3.view.LoadingDialog;

import org.json.JSONObject;

/**
 * Server reply to the box activation: on success the current car carries the box's serial and the activation
 * screen is told (ConnectorManager STATUS_ACTIVATED); a failure shows the message and reports STATUS_FAILED.
 */
public class ConnectorActivateCallback implements BaseInterface.HttpResponseEntityCallBack<JSONObject> {

	private final Activity activity;
	private final String serialNo;

	public ConnectorActivateCallback(Activity activity, String serialNo) {
		this.activity = activity;
		this.serialNo = serialNo;
	}

	@Override
	public void onResponse(int code, String msg, JSONObject data) {
		// The spinner is closed first, even when the screen is gone.
		LoadingDialog.dismiss();
		if (activity == null || activity.isFinishing()) {
			return;
		}
		if (code != 0) {
			Toast.makeText(activity, msg != null ? msg : activity.getString(R.string.string_failed), Toast.LENGTH_SHORT).show();
			ConnectorManager.notifyStatus(ConnectorManager.STATUS_FAILED, serialNo, msg);
			return;
		}
		// With no VehicleLogic service or no current car, nothing is saved, but STATUS_ACTIVATED
		// is still reported.
		VehicleLogic vehicleLogic = ServiceLocator.getService(VehicleLogic.class);
		CarCord car = vehicleLogic != null ? vehicleLogic.getCurrentCarCord() : null;
		if (car != null) {
			car.setSerial_no(serialNo);
			vehicleLogic.updateCarCarArchiveSql(car);
		}
		ConnectorManager.notifyStatus(ConnectorManager.STATUS_ACTIVATED, serialNo, msg);
	}
}
