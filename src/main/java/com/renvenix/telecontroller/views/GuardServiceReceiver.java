package com.renvenix.telecontroller.views;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.renvenix.telecontroller.ble.DevListAct;

/**
 * Bluetooth news from the radio: it asks for pairing (set PIN), so the device list opens; or the
 * phone is not paired with it, which is said.
 */
class GuardServiceReceiver extends BroadcastReceiver {

	private final MainActivity activity;

	GuardServiceReceiver(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if ("com.renvenix.goloradio.guardservice.ACTION_BLUETOOTH_SETPIN".equals(action)) {
			if (DevListAct.getInstance() == null) {
				activity.openActivity(DevListAct.class);
			}
		} else if ("com.renvenix.goloradio.guardservice.ACTION_BLUETOOTH_NOT_BONDED".equals(action)) {
			Toast.makeText(activity, "蓝牙未配对", Toast.LENGTH_SHORT).show();
		}
	}
}
