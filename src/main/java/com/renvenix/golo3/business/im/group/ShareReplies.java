package com.renvenix.golo3.business.im.group;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The list of a list reply, which the server gives either bare or under "list".
 */
public final class ShareReplies {

	private ShareReplies() {
	}

	/** The list of the reply data, or null when it holds none. */
	public static JSONArray listOf(Object data) {
		if (data instanceof JSONArray) {
			return (JSONArray) data;
		}
		if (data instanceof JSONObject) {
			return ((JSONObject) data).optJSONArray("list");
		}
		return null;
	}
}
