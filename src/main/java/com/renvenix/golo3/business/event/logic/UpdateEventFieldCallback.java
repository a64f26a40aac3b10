/*
 * Passes the server's answer to one edited field on to ActivityLogic as an EVT_UPDATE event, with
 * the outcome, the field name and the raw reply text.
 */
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
 * Reply to an edited event text: fires EVT_UPDATE with the field.
 */
class UpdateEventFieldCallback implements HttpResponseEntityCallBack<String> {
	private final ActivityLogic logic;
	/**
	 * The field name is sent back unchanged, so listeners can tell which edit this reply answers.
	 */
	private final String field;

	UpdateEventFieldCallback(ActivityLogic logic, String field) {
		this.logic = logic;
		this.field = field;
	}

	@Override
	public void onResponse(int action, int code, int status, String msg, String result) {
		// Only action 4 with status 0 gives "suc"; action 4 with status 1 gives "fal". The result
		// text is passed on in both cases.
		logic.fireEvent(ActivityLogic.EVT_UPDATE, action == 4 && status == 0 ? "suc" : "fal", field, result);
	}
}
