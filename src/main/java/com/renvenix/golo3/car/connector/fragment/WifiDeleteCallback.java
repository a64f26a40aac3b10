package com.renvenix.golo3.car.connector.fragment;

/**
 * The third-party Wi-Fi was deleted on the box: the server's copy is emptied too (an empty name
 * and password replace it).
 */
class WifiDeleteCallback implements Runnable {

	private final WiFiThirdPartyFragment fragment;
	private final String ssid;

	WifiDeleteCallback(WiFiThirdPartyFragment fragment, String ssid) {
		this.fragment = fragment;
		this.ssid = ssid;
	}

	@Override
	public void run() {
		if (ssid == null || ssid.length() == 0) {
			return;
		}
		fragment.archivesInterface.saveWifiInfo(fragment.serialNo, "", "", new WifiSaveCallback(fragment));
	}
}
