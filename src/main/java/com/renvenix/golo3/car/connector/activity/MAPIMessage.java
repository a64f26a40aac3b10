package com.renvenix.golo3.car.connector.activity;

/**
 * Result codes of the package and serial-number answers: 0 is success.
 */
final class MAPIMessage {

	static final int SUCCESS = 0;

	private MAPIMessage() {
	}
}
