/*
 * Turns one upload reply from ActivityInterfaces into an entry of a JSON array and returns the
 * enclosing object to callBack, so uploads that share the same array and object build up one list.
 */
package com.renvenix.golo3.interfaces.event.interfaces;

import com.renvenix.golo3.message.HttpResponseEntityCallBack;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reply of the single upload of ActivityInterfaces.uploadImage: the uploaded file becomes
 * {"voice": [{"time": index, "url": url}]} for callBack; a failed upload gives null.
 */
class EventImageUploadRequest implements HttpResponseEntityCallBack<Map<String, String>> {
	private final ActivityInterfaces outer;
	private final String index;
	/**
	 * Owned by the caller and appended to on each success; the same instance is placed under voice
	 * every time, so callBack sees every entry added so far.
	 */
	private final JSONArray jsonArray;
	private final ActivityInterfaces.JsonResultCallback callBack;
	private final JSONObject jsonObject;

	EventImageUploadRequest(ActivityInterfaces outer, String index, JSONArray jsonArray,
			ActivityInterfaces.JsonResultCallback callBack, JSONObject jsonObject) {
		this.outer = outer;
		this.index = index;
		this.jsonArray = jsonArray;
		this.callBack = callBack;
		this.jsonObject = jsonObject;
	}

	@Override
	public void onResponse(int status, int httpCode, int code, String msg, Map<String, String> data) {
		// Any failed reply reports null and leaves the array unchanged.
		if (status != 4 || code != 0 || data == null) {
			callBack.onResult(null);
			return;
		}
		try {
			JSONObject voice = new JSONObject();
			voice.put("time", index);
			// If the map has no url, org.json's put with a null value stores no url key, and the
			// entry then holds only time.
			voice.put("url", data.get("url"));
			jsonArray.put(voice);
			// put returns this same jsonObject, so callBack receives it with voice set to the
			// array; after uploads with index "0" and "1", voice holds two entries.
			callBack.onResult(jsonObject.put("voice", jsonArray));
		} catch (JSONException e) {
			// A JSON write error reports null, just as a failed upload does.
			callBack.onResult(null);
		}
	}
}
