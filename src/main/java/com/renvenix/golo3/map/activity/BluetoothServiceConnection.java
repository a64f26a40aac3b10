package com.renvenix.golo3.map.activity;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.renvenix.golo3.car.hesvitband.utils.BluetoothLeService;

/** The band's Bluetooth service bound for the toolbox: it is kept for the band's screen. */
class BluetoothServiceConnection implements ServiceConnection {

	private final TreasureboxActivity activity;

	BluetoothServiceConnection(TreasureboxActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
		if (service instanceof BluetoothLeService.LocalBinder) {
			TreasureboxActivity.bluetoothService = ((BluetoothLeService.LocalBinder) service).getService();
		}
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
		TreasureboxActivity.bluetoothService = null;
	}
}
