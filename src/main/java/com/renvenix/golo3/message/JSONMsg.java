/*
 * Holds one decoded server reply (business code, message and payload) plus a status code that only
 * its setter changes. decode reads a reply leniently and routes "data" into jsonObject, jsonArray
 * or data by its JSON type. decodeString instead reads code, msg and data as plain values and
 * throws when "code" is missing. getMappedValue is a standalone helper that turns absent or
 * JSON-null keys into a Java null.
 */
package com.renvenix.golo3.message;

import com.renvenix.golo3.tools.GoloLog;
import com.renvenix.golo3.tools.StringUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JSONMsg {
	public static final int ERROR_CODE_SUCC = 0;
	public static final String RESPONSE_CODE = "code";
	public static final String RESPONSE_MSG = "msg";
	public static final String RESPONSE_DATA = "data";
	public static final String RESPONSE_DEBUGMSG = "debug_msg";
	/**
	 * Stays -1 until a decode or setCode changes it; decodeString also resets it to -1 on a null
	 * reply.
	 */
	private int code = -1; // 业务码
	private String msg; // 信息
	private String data; // 数据
	private JSONObject jsonObject; // Json对象
	private JSONArray jsonArray; // JsonArray
	private int stateCode;

	/**
	 * 获取请求数据业务处理码
	 * 
	 * @return
	 */
	public int getCode() {
		return code;
	}

	/**
	 * 设置请求数据业务处理码
	 * 
	 * @param code
	 */
	public void setCode(int code) {
		this.code = code;
	}

	/**
	 * 获取请求数据后，服务端返回的消息
	 * 
	 * @return
	 */
	public String getMsg() {
		return msg;
	}

	/**
	 * 设置请求数据后，服务端返回的消息
	 * 
	 * @param msg
	 */
	public void setMsg(String msg) {
		this.msg = msg;
	}

	/**
	 * 获取Json Header中的data数据
	 * 
	 * @return
	 */
	public String getData() {
		return data;
	}

	/**
	 * 设置Json Header中的data数据
	 * 
	 * @param data
	 */
	public void setData(String data) {
		this.data = data;
	}

	/**
	 * 获取Json对象
	 * 
	 * @return
	 */
	public JSONObject getJsonObject() {
		return jsonObject;
	}

	/**
	 * 设置Json对象
	 * 
	 * @param jsonObject
	 */
	public void setJsonObject(JSONObject jsonObject) {
		this.jsonObject = jsonObject;
	}

	/**
	 * 获取Json数组
	 * 
	 * @return
	 */
	public JSONArray getJsonArray() {
		return jsonArray;
	}

	/**
	 * 设置Json数组
	 * 
	 * @param jsonArray
	 */
	public void setJsonArray(JSONArray jsonArray) {
		this.jsonArray = jsonArray;
	}

	/**
	 * 获取网络由get/post返回的状态码
	 * 
	 * @return status code
	 */
	public int getStateCode() {
		return stateCode;
	}

	/**
	 * 设置网络由get/post返回的状态码
	 * 
	 * @param stateCode
	 */
	public void setStateCode(int stateCode) {
		this.stateCode = stateCode;
	}

	/**
	 * 解析服务端返回的Json对象到本对象
	 * 
	 * @return
	 * @throws JSONException
	 */
	public int decode(JSONObject jsonObject) throws JSONException {
		if (null == jsonObject) {
			return -1;
		}
		GoloLog.d(JSONMsg.class.getSimpleName(),
				"response data:" + jsonObject.toString());
		// optInt yields 0 when "code" is missing or not numeric, so such a reply reads as
		// ERROR_CODE_SUCC.
		code = jsonObject.optInt(RESPONSE_CODE);
		if (jsonObject.has(RESPONSE_MSG)) {
			msg = jsonObject.optString(RESPONSE_MSG);
			// An empty msg falls back to debug_msg; if "msg" is absent altogether, msg keeps
			// whatever value it had before.
			if (StringUtils.isEmpty(msg)) {
				msg = jsonObject.optString(RESPONSE_DEBUGMSG);
			}
		}

		// The value is skipped when it equals the string "null", "" or "[]"; otherwise at most one
		// of jsonObject, jsonArray or data is set by its runtime type, and the other two keep what
		// earlier calls left.
		if (jsonObject.has(RESPONSE_DATA)
				&& !jsonObject.get(RESPONSE_DATA).equals("null")
				&& !jsonObject.get(RESPONSE_DATA).equals("")
				&& !jsonObject.get(RESPONSE_DATA).equals("[]")) {
			if (jsonObject.get(RESPONSE_DATA) instanceof JSONObject) {
				this.jsonObject = jsonObject.getJSONObject(RESPONSE_DATA);
			} else if (jsonObject.get(RESPONSE_DATA) instanceof JSONArray) {
				this.jsonArray = jsonObject.getJSONArray(RESPONSE_DATA);
			} else if (jsonObject.get(RESPONSE_DATA) instanceof String) {
				this.data = jsonObject.getString(RESPONSE_DATA);
			} else if (jsonObject.get(RESPONSE_DATA) instanceof Number) {
				this.data = jsonObject.getString(RESPONSE_DATA);
			} else if (jsonObject.get(RESPONSE_DATA) instanceof Boolean) {
				this.data = jsonObject.getString(RESPONSE_DATA);
			}
		}
		// Returns 0 for any non-null reply, whatever its code, so callers read getCode for the
		// business result.
		return 0;
	}

	/**
	 * 解析String
	 * 
	 * @throws JSONException
	 */
	public void decodeString(JSONObject jsonObject) throws JSONException {
		if (null == jsonObject) {
			code = -1;
			return;
		}
		GoloLog.d(JSONMsg.class.getSimpleName(),
				"response data:" + jsonObject.toString());
		// getInt throws JSONException when "code" is absent or not numeric; "msg" and "data" are
		// read only when present.
		code = jsonObject.getInt(RESPONSE_CODE);
		if (jsonObject.has(RESPONSE_MSG)) {
			msg = jsonObject.getString(RESPONSE_MSG);
		}
		if (jsonObject.has(RESPONSE_DATA)) {
			data = jsonObject.getString(RESPONSE_DATA);
		}
	}

	/**
	 * 获取值.
	 * 
	 * @param jsonObject
	 *            the json object
	 * @param column
	 *            the column
	 * @return the mapped value
	 * @throws JSONException
	 *             the jSON exception
	 */
	public static Object getMappedValue(JSONObject jsonObject, String column)
			throws JSONException {
		Object value = null;
		if (null != jsonObject && jsonObject.has(column)) {
			// An absent key, a JSON null or a null jsonObject all yield null, so callers need only
			// one null check.
			value = jsonObject.isNull(column) ? null : jsonObject.get(column);
		}

		return value;
	}

}
