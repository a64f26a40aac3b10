/*
 * Sends one command buffer over the output stream held in BluetoothChatService and arms a reply
 * timeout. Before writing, run stores the buffer as the last sent command, empties readData and
 * points the service's bridge at this caller. After writing, it replaces any pending timer and
 * calls bridge.getData(). If the timer fires, MyTimerTasks resets the service's read counters and
 * calls bridge.putData().
 */
package com.mibevik.util;

import com.renvenix.golo3.tools.ErrorLogUtils;
import com.mibevik.expedition.BluetoothChat.BluetoothChatService;
import com.mibevik.expedition.BluetoothOrder.ByteHexHelper;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Timer;
import java.util.TimerTask;

public class WriteByteData implements Runnable {
    private String TAG = "WriteByteData";
	private Bridge bridge;
    private byte[] buffer;
    private OutputStream outputStream;
	
	public WriteByteData(Bridge bridge, byte[] buff) {
		this.bridge = bridge;
		this.buffer = buff;
	}
	
	@Override
	public void run() {
		try {
            if (BluetoothChatService.outputStream==null) {
            	return;
            }
            outputStream = BluetoothChatService.outputStream;
            ErrorLogUtils.log(TAG , "从C端得到的完整指令：   "+ByteHexHelper.bytesToHexString(buffer),"ing");
            BluetoothChatService.send = null;
            BluetoothChatService.send = buffer;
            
            BluetoothChatService.readData = "";
            BluetoothChatService.bridge = bridge;
            
            // Only when Common.isMobile is 0 and the link is WIFI does the buffer pass through
            // StringUtils.changeByte; every other case writes the bytes as given.
            if (Common.isMobile == 0) {
            	if (BluetoothChatService.isWIFI) {
            		outputStream.write(StringUtils.changeByte(buffer));
                } else {
                	outputStream.write(buffer);
                }
            } else {
            	outputStream.write(buffer);
            }

            // Cancelling the previous timer keeps a single timeout pending, so an earlier
            // command's timeout cannot fire while this command waits for its reply.
            if (BluetoothChatService.timer != null) {
            	BluetoothChatService.timer.cancel();
            }
            BluetoothChatService.timer = new Timer();
            BluetoothChatService.timer.schedule(new MyTimerTasks(bridge),
            		BluetoothChatService.DELAY);
            bridge.getData();
            
        } catch (IOException e) {
        	// A failed write returns before the timer is armed, so neither getData nor putData is
        	// called for this buffer.
        	return;
        }
	}
	
	class MyTimerTasks extends TimerTask{
		Bridge bridge;
		public MyTimerTasks(Bridge bridge) {
			this.bridge = bridge;
		}
		public void run() {
			BluetoothChatService.readEnd = true;
			BluetoothChatService.totalLength = 7;
			BluetoothChatService.length=0;
			BluetoothChatService.flag=0;
			byte[] zero = new byte[1024];
			buffer = zero;
			bridge.putData();
		}
		
	}

}
