/*
 * Wraps the device's default Bluetooth adapter in one shared instance and checks for a null
 * adapter before every adapter call; getDefaultAdapter returns null on hardware without Bluetooth.
 * Callers get the instance through getInstance, then switch the radio on or off, start or cancel
 * discovery and query its state. The synchronized methods run one at a time on that single
 * instance. Starting discovery turns the radio on first and restarts any scan already running.
 */
package com.renvenix.golo3.car.bluetooth.utils;

import android.bluetooth.BluetoothAdapter;

public class BluetoothAdapterUtils {

	// 单例对象，静态私有成员变量
	private static BluetoothAdapterUtils instance = null;
	// 蓝牙适配器
	private BluetoothAdapter bluetoothAdapter = null;

	// 私有构造
	private BluetoothAdapterUtils() {
		// Read once per instance; if this is null, every state query here reports false and every
		// action does nothing.
		bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
	}

	/**
	 * 获取此类的单一实例化对象，要实例化，这个方法需要被调用。
	 * <p>
	 * 这是一个单一实例，保证只有一个实例化是可以被创建的。
	 * 
	 * @return 返回这个类的一个实例
	 */
	public synchronized static BluetoothAdapterUtils getInstance() {
		if (instance == null) {
			instance = new BluetoothAdapterUtils();
		}
		return instance;
	}

	/**
	 * 获取此适配器
	 */
	public BluetoothAdapter getBluetoothAdapter() {
		return bluetoothAdapter;
	}

	/**
	 * 检查蓝牙功能是否已打开
	 * 
	 * @param none
	 * @return boolean
	 */
	public synchronized boolean isEnable() {
		if (bluetoothAdapter != null) {
			return bluetoothAdapter.isEnabled();
		} else {
			return false;
		}
	}

	/**
	 * 打开蓝牙功能
	 * 
	 * @param none
	 * @return none
	 */
	public synchronized void openBluetooth() {
		if (bluetoothAdapter != null) {
			if (!bluetoothAdapter.isEnabled()) {
				bluetoothAdapter.enable();
			}
		}
	}

	/**
	 * 关闭蓝牙功能
	 * 
	 * @param none
	 * @return none
	 */
	public synchronized void closeBluetooth() {
		if (bluetoothAdapter != null) {
			// 检查设备是否打开
			if (bluetoothAdapter.isEnabled()) {
				bluetoothAdapter.disable();
			}
		}
	}

	/**
	 * 开始扫描
	 * 
	 * @param none
	 */
	public synchronized void startDiscovery() {
		if (bluetoothAdapter == null) {
			// Falls back to the adapter held by the shared instance when this one has none.
			bluetoothAdapter = BluetoothAdapterUtils.getInstance().getBluetoothAdapter();
		}
		if (bluetoothAdapter == null) {
			return;
		}
		// 确认打开蓝牙
		if (!bluetoothAdapter.isEnabled()) {
			openBluetooth();
		}
		// 检查是否有正在的蓝牙扫描如果有,关闭;
		if (bluetoothAdapter.isDiscovering()) {
			// Cancelling first means a scan already in progress is replaced by a fresh one rather
			// than left running.
			bluetoothAdapter.cancelDiscovery();
		}
		// 扫描蓝牙
		bluetoothAdapter.startDiscovery();
	}

	/**
	 * 结束扫描
	 * 
	 * @param none
	 * @return none
	 */
	public synchronized void stopDiscovery() {
		// 判断是否存在蓝牙
		if (bluetoothAdapter != null) {
			// A radio that is off has no scan to cancel, so the adapter is only asked while
			// enabled.
			if (bluetoothAdapter.isEnabled()) {
				// 是否在搜索设备,cancelDiscovery
				if (bluetoothAdapter.isDiscovering()) {
					bluetoothAdapter.cancelDiscovery();
				}
			}
		}
	}

	/**
	 * 查看是否进行搜索
	 * 
	 * @param none
	 * @return boolean
	 */
	public synchronized boolean isDiscovery() {
		if (bluetoothAdapter != null) {
			// A disabled radio reports no discovery without asking the adapter.
			if (bluetoothAdapter.isEnabled()) {
				return bluetoothAdapter.isDiscovering();
			}
		}
		return false;
	}

}
