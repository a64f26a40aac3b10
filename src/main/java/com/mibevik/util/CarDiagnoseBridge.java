/*
 * Same handshake as Bridge: getData waits for the flag and clears it on return, while an interrupt
 * returns early and leaves the flag unchanged.
 */
package com.mibevik.util;

/**
 * 诊断页面与界面之间的同步：诊断线程等待，界面写好 Constant.feedback 后 putData 唤醒
 */
public class CarDiagnoseBridge {
	private boolean available = false;

	/** 等待界面的回答 */
	public synchronized void getData() {
		while (!available) {
			try {
				wait();
			} catch (InterruptedException e) {
				return;
			}
		}
		available = false;
	}

	/** 界面已给出回答，唤醒诊断线程 */
	public synchronized void putData() {
		available = true;
		notifyAll();
	}
}
