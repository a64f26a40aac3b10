package com.renvenix.golo3.car.connector.fragment;

/**
 * Asks the golo box for its Wi-Fi name; the password query follows when the name arrives.
 */
class PswQueryTask implements Runnable {

	private final WiFiPswModifyFragment fragment;

	PswQueryTask(WiFiPswModifyFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		fragment.responded = false;
		fragment.settingManager.queryWiFiName(fragment.deviceId);
	}
}
