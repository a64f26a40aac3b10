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
 * Reply to a check-in (apply on the spot) to an event: fires EVT_APPLY.
 */
class CheckInCallback implements HttpResponseCallBack {
	private final ActivityLogic logic;
	private final EventInfo event;

	CheckInCallback(ActivityLogic logic, EventInfo event) {
		this.logic = logic;
		this.event = event;
	}

	@Override
	public void onResponse(int action, int requestCode, int status, String msg) {
		if (action == 4 && status == 0) {
			logic.fireEvent(ActivityLogic.EVT_APPLY, "suc", event);
		} else {
			logic.fireEvent(ActivityLogic.EVT_APPLY, "fal", msg);
		}
	}
}
