package com.renvenix.golo3.business.im.message.service;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import org.json.JSONException;
import org.json.JSONObject;

import message.service.GoloService;
import message.xmpp.packet.GoloPacket;

/**
 * The main-thread work of the message service: 259 a position came in a notice (the service
 * locates the phone to answer it), 260 the connection closed two seconds ago (the service logs
 * in again unless it came back), 262 a diagnosis appointment or a crash alert to show (the
 * packet: an appointment carries its amount in the content).
 */
class ServiceHandler extends Handler {

	static final int LOCATION = 259;
	static final int RECONNECT = 260;
	static final int NOTICE_DIALOG = 262;

	private final GoloMessageService service;

	ServiceHandler(GoloMessageService service) {
		super(Looper.getMainLooper());
		this.service = service;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case LOCATION:
			service.startLocationTracking();
			break;
		case RECONNECT:
			if (!GoloService.connected && !GoloService.isConnecting) {
				service.login();
			}
			break;
		case NOTICE_DIALOG:
			GoloPacket pk = (GoloPacket) msg.obj;
			if (isAppointment(pk)) {
				service.showReservationDialog(pk);
			} else {
				service.showAccidentDialog(pk);
			}
			break;
		default:
			super.handleMessage(msg);
		}
	}

	private static boolean isAppointment(GoloPacket pk) {
		if (pk.getContent() == null) {
			return false;
		}
		try {
			return new JSONObject(pk.getContent()).has("amount");
		} catch (JSONException e) {
			return false;
		}
	}
}
