package com.renvenix.golo3.cargroup.activity;

import android.content.Intent;

import com.renvenix.golo3.diag.ConfirmDialog2;
import com.renvenix.golo3.car.connector.activity.ConnectorActivateActivity;

/**
 * "Activate now" for a user whose car has no golo box: the connector activation opens.
 */
class AddGoloBoxListener implements ConfirmDialog2.DialogListener {

	private final CarGroupActivity activity;

	AddGoloBoxListener(CarGroupActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSumit(int type) {
		Intent intent = new Intent();
		intent.setClass(activity, ConnectorActivateActivity.class);
		activity.startActivity(intent);
	}

	@Override
	public void onClose() {
	}

	@Override
	public void onCancel() {
	}
}
