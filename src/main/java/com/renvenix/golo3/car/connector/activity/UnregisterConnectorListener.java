/*
 * Handles the answer to the unregister dialog: only the left button goes on, sending the car's box
 * serial and car id to the server with an inline callback. On code 0 the cached car loses its
 * serial, is saved through VehicleLogic, and the screen closes; any other code keeps the car as it
 * is and toasts the server message or a generic failure text.
 */
package com.renvenix.golo3.car.connector.activity;

import android.widget.Toast;

import com.renvenix.golo3.R;
import com.renvenix.golo3.business.car.vehicle.logic.VehicleLogic;
import com.renvenix.golo3.six.interfaces.BaseInterface;
import com.renvenix.golo3.tools.ServiceLocator;
import com.renvenix.golo3.view.ConfirmDialog2;
import com.renvenix.golo3.view.LoadingDialog;

import org.json.JSONObject;

/**
 * "Unregister the box?" answered: confirming removes the box from the car on the server; then the car has no box
 * any more and the screen closes. A failure shows the message.
 */
class UnregisterConnectorListener implements ConfirmDialog2.Listener {

	private final ConnectorManagerActivity activity;

	UnregisterConnectorListener(ConnectorManagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(int which) {
		// The dialog closes on either button, before the choice is checked.
		activity.confirmDialog.dismiss();
		if (which != ConfirmDialog2.BUTTON_LEFT) {
			return;
		}
		LoadingDialog.showLoading(activity, R.string.string_sending);
		activity.connectorManagerInterface.unregisterConnector(activity.carCord.getSerial_no(),
				activity.carCord.getMine_car_id(), new BaseInterface.HttpResponseEntityCallBack<JSONObject>() {
					@Override
					public void onResponse(int code, String msg, JSONObject data) {
						// The spinner is closed before the finishing check, so it goes away even
						// when the screen is already closing.
						LoadingDialog.dismissLoading(activity);
						if (activity.isFinishing()) {
							return;
						}
						if (code != 0) {
							Toast.makeText(activity, msg != null ? msg : activity.getString(R.string.string_failed),
									Toast.LENGTH_SHORT).show();
							return;
						}
						// Clearing the serial before the save writes a car without a box to the
						// local archive.
						activity.carCord.setSerial_no(null);
						ServiceLocator.get(VehicleLogic.class).updateCarCarArchiveSql(activity.carCord);
						Toast.makeText(activity, R.string.submit_success, Toast.LENGTH_SHORT).show();
						activity.finish();
					}
				});
	}
}
