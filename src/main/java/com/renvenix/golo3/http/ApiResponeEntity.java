/*
 * Parses the server's code, msg and data envelope into a plain holder and decides whether a
 * response counts as success. Only code 0 counts, and otherwise the server message is shown as a
 * toast.
 */
package com.renvenix.golo3.http;

import android.content.Context;
import android.widget.Toast;

import org.json.JSONObject;

/**
 * 响应信封 {"code","msg","data"}；jData 为 data 的 JSON 文本
 */
public class ApiResponeEntity {
	public int code = -1;
	public String msg;
	public String jData;

	public static ApiResponeEntity valueOf(JSONObject json) {
		ApiResponeEntity e = new ApiResponeEntity();
		if (json != null) {
			// The fallback -1 covers a missing or non-numeric code, so such a response is never a
			// success.
			e.code = json.optInt("code", -1);
			e.msg = json.optString("msg", null);
			Object data = json.opt("data");
			// An object data {"a":1} keeps its JSON text, and a missing key or JSON null leaves
			// jData null.
			e.jData = data == null || data == JSONObject.NULL ? null : data.toString();
		}
		return e;
	}

	public boolean isSuccess() {
		return code == 0;
	}

	/** code 为 0 时有效；否则提示 msg（有的话）并返回 false */
	public static Boolean checkResponseValid(Context context, ApiResponeEntity entity) {
		if (entity != null && entity.isSuccess()) {
			return Boolean.TRUE;
		}
		if (context != null && entity != null && entity.msg != null && entity.msg.length() > 0) {
			Toast.makeText(context, entity.msg, Toast.LENGTH_SHORT).show();
		}
		return Boolean.FALSE;
	}

	/**
	 * requestId plays no part, so the result always equals the two-argument form.
	 */
	public static Boolean checkResponseValid(Context context, ApiResponeEntity entity, int requestId) {
		return checkResponseValid(context, entity);
	}
}
