package com.renvenix.telecontroller.ble;

/** The Bluetooth name the radio is told with a picked device (4003). */
public class BleConfig {
	public static String deviceName = "golomi";
}
