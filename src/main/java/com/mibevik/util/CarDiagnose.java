/*
 * Publishes its bridge in Constant.bridge before blocking, so the interface can find it and call
 * putData to release this thread.
 */
package com.mibevik.util;

import com.mibevik.entity.Constant;

/**
 * 等待界面回答的线程：登记桥接对象，界面通过 Constant.bridge.putData() 唤醒
 */
public class CarDiagnose implements Runnable {
	private CarDiagnoseBridge bridge;

	public CarDiagnose(CarDiagnoseBridge bridge) {
		this.bridge = bridge;
	}

	@Override
	public void run() {
		Constant.bridge = bridge;
		bridge.getData();
	}
}
