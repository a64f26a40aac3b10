package com.renvenix.golo3.business.im.message.service;

import com.renvenix.golo3.business.order.OrderCountService;
import com.renvenix.golo3.config.ApiRequest;
import com.renvenix.golo3.message.MessageEventCodeManager;
import com.renvenix.golo3.tools.ServiceLocator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Detail of a red packet push: a red packet was given to the user (push sub type 2). The server gets the packet (type, id, date, rank) and answers
 * its detail: the screens hear REWARD_RED with the type, date, rank, id and the detail, and the
 * user sees its text as a notification.
 */
class RedPacketCallback extends ApiRequest.BaseCallBack {

	private final String dataType;
	private final String date;
	private final String rank;
	private final String redPacketId;
	private final String subType;

	RedPacketCallback(GoloMessageService service, String dataType, String date, String rank, String redPacketId) {
		this("2", dataType, date, rank, redPacketId);
	}

	/** subType: the push's sub type the detail is asked for */
	RedPacketCallback(String subType, String dataType, String date, String rank, String redPacketId) {
		super(request(subType, dataType, date, rank, redPacketId));
		this.dataType = dataType;
		this.date = date;
		this.rank = rank;
		this.redPacketId = redPacketId;
		this.subType = subType;
	}

	private static String request(String subType, String dataType, String date, String rank, String redPacketId) {
		JSONObject json = new JSONObject();
		try {
			json.put("sub_type", subType);
			json.put("data_type", dataType);
			json.put("date", date);
			json.put("rank", rank);
			json.put("hongbao_id", redPacketId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json.toString();
	}

	@Override
	public void onSuccess(boolean isCache, String response) {
		JSONObject detail = null;
		try {
			JSONObject json = new JSONObject(response);
			detail = json.optJSONObject("data");
			if (detail == null) {
				detail = json;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		if ("2".equals(subType)) {
			// a red packet got: the red-packet screen's "got" list has news from now on
			ServiceLocator.getInstance(OrderCountService.class).putLatestTime("get", System.currentTimeMillis() / 1000L);
		}
		ServiceLocator.getInstance(MessageEventCodeManager.class).fireEvent(MessageEventCodeManager.REWARD_RED,
				dataType, date, rank, redPacketId, detail);
		if (detail != null) {
			PushDetailCallback.notifyText(detail.optString("content", detail.optString("title", "")));
		}
	}
}
