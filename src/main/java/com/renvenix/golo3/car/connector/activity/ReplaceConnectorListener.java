package com.renvenix.golo3.car.connector.activity;

import com.renvenix.golo3.R;
import com.renvenix.golo3.view.ConfirmDialog2;
import com.renvenix.golo3.view.LoadingDialog;

/**
 * "Replace the box?" answered: confirming gives up the car's box on the server (the answer comes to the screen's
 * onReplaceResult).
 */
class ReplaceConnectorListener implements ConfirmDialog2.Listener {

	private final ConnectorManagerActivity activity;

	ReplaceConnectorListener(ConnectorManagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(int which) {
		activity.confirmDialog.dismiss();
		if (which != ConfirmDialog2.BUTTON_LEFT) {
			return;
		}
		LoadingDialog.showLoading(activity, R.string.string_sending);
		activity.connectorManagerInterface.replaceConnector(activity.carCord.getSerial_no(),
				activity.carCord.getMine_car_id(), activity);
	}
}
