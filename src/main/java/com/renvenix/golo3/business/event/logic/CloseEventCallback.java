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
 * Reply to closing (deleting) an event: it leaves every list and EVT_STATE is fired.
 */
class CloseEventCallback implements HttpResponseCallBack {
	private final ActivityLogic logic;
	private final EventInfo event;

	CloseEventCallback(ActivityLogic logic, EventInfo event) {
		this.logic = logic;
		this.event = event;
	}

	@Override
	public void onResponse(int action, int requestCode, int status, String msg) {
		if (action == 4 && status == 0) {
			logic.removeEventFromLists(event, "delete");
			logic.fireEvent(ActivityLogic.EVT_STATE, "suc", event, "delete");
		} else {
			logic.fireEvent(ActivityLogic.EVT_STATE, "fal", msg);
		}
	}
}
