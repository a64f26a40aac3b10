/*
 * Waits for the next frame without sending. It clears the received text, registers its bridge with
 * BluetoothChatService and arms a timeout. It then blocks until putData comes, either from
 * elsewhere or from the timer.
 */
package com.mibevik.util;

import java.util.Timer;
import java.util.TimerTask;

import com.mibevik.expedition.BluetoothChat.BluetoothChatService;

/**
 * 不发送，只等待接头的下一帧；超时后复位接收状态并唤醒
 */
public class ReadByteData implements Runnable {
	private Bridge bridge;

	public ReadByteData(Bridge bridge) {
		this.bridge = bridge;
	}

	@Override
	public void run() {
		BluetoothChatService.readData = "";
		BluetoothChatService.bridge = bridge;
		// Cancelling the earlier timer keeps only one timeout pending.
		if (BluetoothChatService.timer != null) {
			BluetoothChatService.timer.cancel();
		}
		BluetoothChatService.timer = new Timer();
		BluetoothChatService.timer.schedule(new TimerTask() {
			@Override
			public void run() {
				BluetoothChatService.readEnd = true;
				BluetoothChatService.totalLength = 7;
				BluetoothChatService.length = 0;
				BluetoothChatService.flag = 0;
				bridge.putData();
			}
		}, BluetoothChatService.DELAY);
		bridge.getData();
	}
}
