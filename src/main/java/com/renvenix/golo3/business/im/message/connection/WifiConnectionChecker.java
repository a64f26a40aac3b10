package com.renvenix.golo3.business.im.message.connection;

import android.content.Context;

import com.renvenix.golo3.tools.NetConnectUtil;

/**
 * Tells whether the phone is on a Wi-Fi network now (the car box's Wi-Fi, once the user joined it).
 */
public class WifiConnectionChecker {

	private static WifiConnectionChecker instance;

	private final Context context;

	private WifiConnectionChecker(Context context) {
		this.context = context.getApplicationContext();
	}

	public static synchronized WifiConnectionChecker getInstance(Context context) {
		if (instance == null) {
			instance = new WifiConnectionChecker(context);
		}
		return instance;
	}

	public boolean isConnected() {
		return NetConnectUtil.isWifiConnected(context);
	}
}
