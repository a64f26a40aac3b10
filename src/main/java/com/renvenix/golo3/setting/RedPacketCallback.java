package com.renvenix.golo3.setting;

import com.renvenix.golo3.config.RequestCallback;
import com.renvenix.golo3.message.MessageTool;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * The red-packet page address was looked up for a newly got trip red packet: its page opens with
 * the message as title, the amount, the red packet's id and the trip.
 */
class RedPacketCallback implements RequestCallback {

	private final OtherRedPacketTypesActivity activity;
	private final String id;
	private final String tripId;
	private final String money;
	private final String message;

	RedPacketCallback(OtherRedPacketTypesActivity activity, String id, String tripId, String money, String message) {
		this.activity = activity;
		this.id = id;
		this.tripId = tripId;
		this.money = money;
		this.message = message;
	}

	@Override
	public void searchActionSuccess(String url) {
		if (activity.isFinishing() || url == null) {
			return;
		}
		String page = url;
		try {
			page = url + "&title=" + URLEncoder.encode(message == null ? "" : message, "UTF-8") + "&amount=" + money
					+ "&id=" + id + "&trip_id=" + tripId;
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		MessageTool.StartRedPackage(message, page, money, null, 1, null, null, null, null);
	}

	@Override
	public void searchActionFaile() {
	}
}
