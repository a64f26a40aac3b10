/*
 * Collects scanned and bonded Bluetooth devices whose names contain one of a fixed set of name
 * fragments into one shared device list, skipping addresses already listed. Devices arrive through
 * addBTDevice, or through addBondDeviceToList, which reads bonded devices from the shared adapter
 * wrapper. changeBondState replaces a listed entry with its current bond state. Static fields hold
 * the selected address and name until resetBTAddress clears them.
 */
package com.renvenix.golo3.car.bluetooth.utils;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

import com.renvenix.golo3.car.bluetooth.activity.DeviceEntity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class BluetoothUtils {
	/**
	 * Connection states stored in each DeviceEntity; new entries start at BT_CONNECT_NONE.
	 */
	public final static int BT_CONNECT_FAIL = 0;
	public final static int BT_CONNECT_NONE = 1;
	public final static int BT_CONNECTING = 2;
	public final static int BT_CONNECTED = 3;

	// 单例对象，静态私有成员变量
	private static BluetoothUtils instance = null;

	/**
	 * Static but filled from the private constructor, which getInstance runs once, so the
	 * fragments are added a single time.
	 */
	private static List<String> btNameList = new ArrayList<String>();

	public static String curAddress = "";
	public static String curAddressName = "";
	private List<DeviceEntity> deviceList = new ArrayList<DeviceEntity>();

	private BluetoothUtils() {
		initNameList();
	}

	public synchronized static BluetoothUtils getInstance() {
		if (instance == null) {
			instance = new BluetoothUtils();
		}
		return instance;
	}

	public List<String> getBTNameList() {
		return btNameList;
	}

	public List<DeviceEntity> getDeviceList() {
		return deviceList;
	}

	// 清空列表
	public void clearAllDevice() {
		deviceList.clear();
	}

	// 初始化参数
	private void initNameList() {
		btNameList.add("launch");
		btNameList.add("LAUNCH");
		btNameList.add("DBS");
		btNameList.add("96749");
		btNameList.add("96689");
		btNameList.add("97129");
		btNameList.add("96629");
		btNameList.add("96779");
		btNameList.add("96789");
		btNameList.add("golo");
		btNameList.add("Golo");
		btNameList.add("GOLO");
		btNameList.add("96");
		btNameList.add("98");
	}

	public boolean checkDevicesName(String sname) {
		if (sname == null)
			return false;
		for (int i = 0; i < btNameList.size(); i++) {
			// Substring match, so "GOLO-96749" passes on "GOLO"; the short entries "96" and "98"
			// let any name containing those digits through.
			if (sname.contains(btNameList.get(i))) {
				return true;
			}
		}

		return false;
	}

	public boolean checkDeviceContains(String name) {
		if (name == null) {
			// A null address counts as already present, so addBTDevice never adds a device without
			// one.
			return true;
		}
		for (int i = 0; i < deviceList.size(); i++) {
			// Tests whether a stored address occurs inside the given string, not whether the two
			// are equal.
			if (name.contains(deviceList.get(i).getAddreass())) {
				return true;
			}
		}

		return false;
	}

	/**
	 * 增加蓝牙设备
	 * 
	 * @param device
	 *            信息
	 */
	public synchronized void addBTDevice(BluetoothDevice device) {
		if (checkDevicesName(device.getName())) {
			if (!checkDeviceContains(device.getAddress())) {
				DeviceEntity de = new DeviceEntity(device.getName(), device.getAddress(), BT_CONNECT_NONE,
						device.getBondState());
				deviceList.add(de);
			}
		}
	}

	/**
	 * 改变配对状态
	 * 
	 * @param device
	 *            信息
	 */
	public void changeBondState(BluetoothDevice device) {
		if (checkDevicesName(device.getName())) {
			DeviceEntity de = new DeviceEntity(device.getName(), device.getAddress(), BT_CONNECT_NONE,
					device.getBondState());

			// indexOf relies on DeviceEntity's equals to find this device's earlier entry; with no
			// match the entry is appended instead.
			int index = deviceList.indexOf(de);
			if (index != -1) {
				deviceList.set(index, de);
			} else {
				deviceList.add(de);
			}
		}
	}

	/**
	 * 将已配对的信息添加到列表中
	 * 
	 * @return void
	 */
	public void addBondDeviceToList() {
		BluetoothAdapter ba = BluetoothAdapterUtils.getInstance().getBluetoothAdapter();
		// Expects the wrapper to hold an adapter; bonded devices then go through the same name and
		// address filters as scanned ones.
		Set<BluetoothDevice> bondedDevices = ba.getBondedDevices();
		Iterator<BluetoothDevice> itr = bondedDevices.iterator();
		while (itr.hasNext()) {
			BluetoothDevice btd = itr.next();
			addBTDevice(btd);
		}
	}

	/** 重置基本的蓝牙地址 */
	public static void resetBTAddress() {
		curAddress = "";
		curAddressName = "";
	}

}
