package com.renvenix.golo3.o2o.activity;

import org.json.JSONObject;

/**
 * A server reply as read for a screen: whether the server accepted the request (code 0), its
 * message and its data object.
 */
public class BeanJSONObject {

	private final boolean success;
	private final String message;
	private final JSONObject data;

	public BeanJSONObject(boolean success, String message, JSONObject data) {
		this.success = success;
		this.message = message;
		this.data = data != null ? data : new JSONObject();
	}

	public boolean getSuccess() {
		return success;
	}

	public String getMessage() {
		return message;
	}

	public JSONObject getData() {
		return data;
	}
}
