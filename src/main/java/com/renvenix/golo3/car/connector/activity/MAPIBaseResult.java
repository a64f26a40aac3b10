package com.renvenix.golo3.car.connector.activity;

import org.json.JSONObject;

/**
 * A server answer as the package screen reads it: the result code, its message and the data.
 */
class MAPIBaseResult {

	int code = -1;
	String error_msg;
	JSONObject data;

	int getActErrorCode() {
		return code;
	}

	boolean isError() {
		return code != MAPIMessage.SUCCESS;
	}

	/** Takes the answer; subclasses read their fields from data. */
	void fill(int code, String msg, JSONObject data) {
		this.code = code;
		this.error_msg = msg;
		this.data = data;
	}
}
