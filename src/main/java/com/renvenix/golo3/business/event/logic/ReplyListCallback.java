package com.renvenix.golo3.business.event.logic;

import com.renvenix.golo3.interfaces.event.model.EventInfo;
import com.renvenix.golo3.interfaces.event.model.EventListInfo;
import com.renvenix.golo3.interfaces.event.model.EventUserInfo;
import com.renvenix.golo3.interfaces.event.model.EventCommentInfo;
import com.renvenix.golo3.message.HttpResponseCallBack;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.List;

/**
 * Reply to a share's comment list: fired as EVT_REPLIES with the raw page.
 */
class ReplyListCallback implements HttpResponseEntityCallBack<JSONObject> {
	private final ActivityLogic logic;

	ReplyListCallback(ActivityLogic logic) {
		this.logic = logic;
	}

	@Override
	public void onResponse(int action, int code, int status, String msg, JSONObject result) {
		logic.fireEvent(ActivityLogic.EVT_REPLIES, action == 4 && status == 0 ? "suc" : "fal", result);
	}
}
