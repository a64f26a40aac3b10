package com.renvenix.golo3.car.connector.activity;

import com.alibaba.fastjson.JSON;
import com.renvenix.golo3.interfaces.o2o.model.FlowPackageInfo;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The data packages on sale for the box's SIM (data "list", or the array itself as "data").
 */
class GetPackageListResult extends MAPIBaseResult {

	List<FlowPackageInfo> lst = new ArrayList<FlowPackageInfo>();

	@Override
	void fill(int code, String msg, JSONObject data) {
		super.fill(code, msg, data);
		if (data == null) {
			return;
		}
		JSONArray list = data.optJSONArray("list");
		if (list == null) {
			list = data.optJSONArray("data");
		}
		if (list != null) {
			lst = JSON.parseArray(list.toString(), FlowPackageInfo.class);
		}
	}
}
