package com.renvenix.telecontroller.service;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.renvenix.telecontroller.protocol.DataPacket;

/**
 * Main-thread side of the link: a frame posted by processRawData goes to the service's listeners;
 * 4005 (the radio asks for the phone's Bluetooth) is broadcast to the pairing screen.
 */
class ServiceHandler extends Handler {

	private final WebService service;

	ServiceHandler(WebService service) {
		super(Looper.getMainLooper());
		this.service = service;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 4005) {
			service.sendBroadcast(new Intent("com.renvenix.goloradio.guardservice.ACTION_BLUETOOTH_SETPIN"));
			return;
		}
		if (msg.obj instanceof DataPacket) {
			service.handlePacket((DataPacket) msg.obj);
		}
	}
}
