/*
 * Blocks getData until putData sets the flag; the waiter that returns clears it, so each putData
 * releases one wait, even one that starts later.
 */
package com.mibevik.util;

/**
 * 发送线程与接收线程之间的同步：getData 阻塞，直到收到回复或超时后 putData 唤醒
 */
public class Bridge {
	private boolean available = false;

	/** 等待数据到达 */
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

	/** 数据已到达（或超时），唤醒等待的线程 */
	public synchronized void putData() {
		available = true;
		notifyAll();
	}
}
