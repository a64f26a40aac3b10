package com.renvenix.golo3.shop.activity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.json.JSONArray;
import org.json.JSONObject;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * Reads the rows of a shop or technician page out of the reply's data: its "list" array, or
 * the data array itself.
 */
final class ShopListParser {

	private ShopListParser() {
	}

	static <T> ArrayList<T> parse(JSONObject data, TypeToken<ArrayList<T>> type) {
		JSONArray list = null;
		if (data != null) {
			list = data.optJSONArray("list");
			if (list == null) {
				list = data.optJSONArray("data");
			}
		}
		if (list == null) {
			return new ArrayList<T>();
		}
		Type listType = type.getType();
		ArrayList<T> parsed = new Gson().fromJson(list.toString(), listType);
		return parsed == null ? new ArrayList<T>() : parsed;
	}
}
