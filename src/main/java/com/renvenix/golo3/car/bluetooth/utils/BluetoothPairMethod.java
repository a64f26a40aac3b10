/*
 * Provides a lazily created shared instance with a connect method that takes a Bluetooth address,
 * which the method never reads.
 */
package com.renvenix.golo3.car.bluetooth.utils;

import android.bluetooth.BluetoothSocket;

public class BluetoothPairMethod {
	// 单例对象，静态私有成员变量
	private static BluetoothPairMethod instance = null;

	public synchronized static BluetoothPairMethod getInstance() {
		if (instance == null) {
			instance = new BluetoothPairMethod();
		}
		return instance;
	}

	// 始终返回 null
	public BluetoothSocket btConnectMethod(String btAddress) {
		return null;
	}

}
