package com.renvenix.golo3.appraise.activity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.renvenix.golo3.interfaces.o2o.shops.model.ShopInfo2;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the diagnosis records out of the reply's data: its "list" array, or the data array
 * itself.
 */
final class DiagRecordParser {

	private DiagRecordParser() {
	}

	static List<ShopInfo2> parse(JSONObject data) {
		if (data == null) {
			return new ArrayList<ShopInfo2>();
		}
		JSONArray list = data.optJSONArray("list");
		if (list == null) {
			list = data.optJSONArray("data");
		}
		if (list == null) {
			return new ArrayList<ShopInfo2>();
		}
		List<ShopInfo2> parsed = JSON.parseObject(list.toString(), new TypeReference<List<ShopInfo2>>() {
		});
		return parsed == null ? new ArrayList<ShopInfo2>() : parsed;
	}
}
