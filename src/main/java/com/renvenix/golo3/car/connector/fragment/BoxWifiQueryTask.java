package com.renvenix.golo3.car.connector.fragment;

/**
 * Asks the golo box itself for its third-party Wi-Fi (mode "2"); the answer reaches
 * updateWiFiInfo with code 12.
 */
class BoxWifiQueryTask implements Runnable {

	private final WiFiThirdPartyFragment fragment;

	BoxWifiQueryTask(WiFiThirdPartyFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		fragment.connectorInterface.sendWifiCommand("2", null, fragment.targetId, null, null);
	}
}
