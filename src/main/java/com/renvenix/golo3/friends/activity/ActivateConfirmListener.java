/*
 * Receives the choice made in the activation confirmation for a scanned code. All three answers
 * finish the scanner through AppManager, and only onSumit starts the connector activation screen
 * first.
 */
package com.renvenix.golo3.friends.activity;

import android.content.Intent;

import com.renvenix.golo3.diag.ConfirmDialog2;
import com.renvenix.golo3.tools.AppManager;
import com.renvenix.golo3.car.connector.activity.ConnectorActivateActivity;

/**
 * The activate-box confirmation: "activate" opens the connector activation with the scanned
 * serial number and password; either way the scanner closes.
 */
class ActivateConfirmListener implements ConfirmDialog2.DialogListener {

	private final QRScanActivity activity;
	private final String code;

	ActivateConfirmListener(QRScanActivity activity, String code) {
		this.activity = activity;
		this.code = code;
	}

	@Override
	public void onSumit(int type) {
		Intent intent = new Intent();
		intent.setClass(activity, ConnectorActivateActivity.class);
		// The scanned code goes through unchanged under the extra key serialNoPsw.
		intent.putExtra("serialNoPsw", code);
		activity.startActivity(intent);
		// Finishing after startActivity means that leaving the activation screen does not return
		// to the scanner.
		AppManager.getInstance().finishActivity(activity);
	}

	@Override
	public void onClose() {
		AppManager.getInstance().finishActivity(activity);
	}

	@Override
	public void onCancel() {
		AppManager.getInstance().finishActivity(activity);
	}
}
