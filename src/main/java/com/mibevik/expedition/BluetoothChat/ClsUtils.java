/*
 * Starts Bluetooth pairing and sets a PIN by calling BluetoothDevice methods through reflection. A
 * null or false reflective result becomes false.
 */
package com.mibevik.expedition.BluetoothChat;

import java.lang.reflect.Method;

import android.bluetooth.BluetoothDevice;

/**
 * 蓝牙配对：通过反射调用 BluetoothDevice 的 createBond、setPin
 */
public class ClsUtils {

	/** 发起配对，返回是否已开始 */
	public static boolean createBond(Class<?> btClass, BluetoothDevice btDevice) throws Exception {
		Method createBondMethod = btClass.getMethod("createBond");
		Boolean returnValue = (Boolean) createBondMethod.invoke(btDevice);
		return returnValue != null && returnValue.booleanValue();
	}

	/** 设置配对码 */
	public static boolean setPin(Class<?> btClass, BluetoothDevice btDevice, String str) throws Exception {
		// getDeclaredMethod finds only methods declared on btClass itself, unlike getMethod above.
		// str.getBytes() uses the platform default charset.
		Method setPinMethod = btClass.getDeclaredMethod("setPin", new Class[] { byte[].class });
		Boolean returnValue = (Boolean) setPinMethod.invoke(btDevice, new Object[] { str.getBytes() });
		return returnValue != null && returnValue.booleanValue();
	}
}
