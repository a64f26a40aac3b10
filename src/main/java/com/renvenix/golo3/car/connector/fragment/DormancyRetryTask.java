package com.renvenix.golo3.car.connector.fragment;

/**
 * Opens a fresh link to the golo box and asks it for its sleep time again.
 */
class DormancyRetryTask implements Runnable {

	private final WiFiDormancySettingFragment fragment;

	DormancyRetryTask(WiFiDormancySettingFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		fragment.settingManager.reset();
		fragment.settingManager.queryDormancyTime(fragment.deviceId);
	}
}
