package com.renvenix.golo3.business.im.message.service;

import com.renvenix.golo3.interfaces.car.connector.interfaces.CarConnectorInterface;
import com.renvenix.golo3.tools.ServiceLocator;

/**
 * At log-out the link to the car box ends, so the box learns the user left.
 */
class LogoutTask implements Runnable {

	private final GoloMessageService service;

	LogoutTask(GoloMessageService service) {
		this.service = service;
	}

	@Override
	public void run() {
		ServiceLocator.getInstance(CarConnectorInterface.class).disconnect();
		service.stopHttpDownload();
	}
}
