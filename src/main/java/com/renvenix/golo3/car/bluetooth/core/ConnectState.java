package com.renvenix.golo3.car.bluetooth.core;

import java.util.HashSet;
import java.util.Set;

/**
 * The golo box the phone is paired with over Bluetooth: its address and the serials its device name carries (a
 * box announces itself under its serial number). Empty until a box is picked in the device list.
 */
public class ConnectState {

	public static String connectedAddress = "";
	public static final Set<String> connectedSerials = new HashSet<String>();

	private ConnectState() {
	}

	/** A box was picked: its address, and its device name as the serial it stands for. */
	public static synchronized void connected(String address, String deviceName) {
		connectedAddress = address == null ? "" : address;
		connectedSerials.clear();
		if (deviceName != null && deviceName.length() > 0) {
			connectedSerials.add(deviceName.trim());
		}
	}
}
