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
 * Reply to a new event: fires EVT_CREATE with "suc" and the new event id, or "fal".
 */
class CreateEventCallback implements HttpResponseEntityCallBack<String> {
	private final ActivityLogic logic;

	CreateEventCallback(ActivityLogic logic) {
		this.logic = logic;
	}

	@Override
	public void onResponse(int action, int code, int status, String msg, String result) {
		if (action == 4 && status == 0) {
			logic.fireEvent(ActivityLogic.EVT_CREATE, "suc", result);
		} else {
			logic.fireEvent(ActivityLogic.EVT_CREATE, "fal", msg);
		}
	}
}
