package com.renvenix.golo3.o2o.activity;

import org.json.JSONObject;

/**
 * The red-envelope account as the server sends it (its "amount", and its envelopes under
 * "list"), kept as the reply's JSON.
 */
public class RedEnvelopeMap {

	private final JSONObject json;

	public RedEnvelopeMap(JSONObject json) {
		this.json = json != null ? json : new JSONObject();
	}

	public JSONObject toJSONObject() {
		return json;
	}
}
