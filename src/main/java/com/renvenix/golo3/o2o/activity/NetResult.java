package com.renvenix.golo3.o2o.activity;

import org.json.JSONObject;

/**
 * Plain answer of a request that returns no model: the reply's code, message and data.
 */
public class NetResult {

	private final int code;
	private final String msg;
	private final JSONObject data;

	public NetResult(int code, String msg, JSONObject data) {
		this.code = code;
		this.msg = msg;
		this.data = data;
	}

	public int getCode() {
		return code;
	}

	public String getMsg() {
		return msg;
	}

	public JSONObject getData() {
		return data;
	}
}
