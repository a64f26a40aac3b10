package com.renvenix.golo3.car.connector.fragment;

/**
 * Asks the golo box for its sleep time (the answer reaches updateWiFiInfo with code 6).
 */
class DormancyQueryTask implements Runnable {

	private final WiFiDormancySettingFragment fragment;

	DormancyQueryTask(WiFiDormancySettingFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		fragment.settingManager.queryDormancyTime(fragment.deviceId);
	}
}
