package com.renvenix.golo3.car.connector.fragment;

import com.renvenix.golo3.business.car.vehicle.logic.VehicleLogic;
import com.renvenix.golo3.message.Event;
import com.renvenix.golo3.message.EventListener;

/**
 * The golo box announced its address on the third-party Wi-Fi (VehicleLogic event 39): the box
 * link goes to that address and the link state is asked for again.
 */
class WiFiEventListener extends EventListener {

	private final WiFiThirdPartyFragment fragment;

	WiFiEventListener(WiFiThirdPartyFragment fragment) {
		this.fragment = fragment;
	}

	@SuppressWarnings("rawtypes")
	@Override
	public void onEvent(int eventType, int ret, Event event) {
		if (eventType != VehicleLogic.UPDATE_OTHER_WIFI_IP || ret != 1 || fragment.getActivity() == null) {
			return;
		}
		Object ip = event.getResult();
		if (ip != null && fragment.connectorInterface != null) {
			fragment.connectorInterface.setWiFiIP(ip.toString());
			fragment.useAltFlow = true;
			fragment.queryStatusAsync();
		}
	}
}
