package com.renvenix.golo3.map.activity;

import android.content.Intent;
import android.provider.Settings;

import com.renvenix.golo3.diag.ConfirmDialog2;

/**
 * "Please connect to the box's Wi-Fi": confirming opens the phone's Wi-Fi settings and marks a
 * reconnect, which onResume makes once the Wi-Fi is connected; cancelling leaves it.
 */
class ConnectWifiCallback implements ConfirmDialog2.DialogListener {

	private final CarMonitorActivity activity;

	ConnectWifiCallback(CarMonitorActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSumit(int type) {
		activity.pendingReconnect = true;
		activity.startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
	}

	@Override
	public void onClose() {
	}

	@Override
	public void onCancel() {
	}
}
