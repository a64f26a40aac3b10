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
 * Reply to pausing, cancelling or deleting an event: the lists are updated and EVT_STATE is fired with the action.
 */
class EventStateCallback implements HttpResponseCallBack {
	private final ActivityLogic logic;
	private final EventInfo event;
	private final String stateAction;

	EventStateCallback(ActivityLogic logic, EventInfo event, String stateAction) {
		this.logic = logic;
		this.event = event;
		this.stateAction = stateAction;
	}

	@Override
	public void onResponse(int action, int requestCode, int status, String msg) {
		if (action == 4 && status == 0) {
			logic.removeEventFromLists(event, stateAction);
			logic.fireEvent(ActivityLogic.EVT_STATE, "suc", event, stateAction);
		} else {
			logic.fireEvent(ActivityLogic.EVT_STATE, "fal", msg);
		}
	}
}
