package com.renvenix.golo3.business.car.vehicle.logic;

import com.renvenix.golo3.interfaces.car.maintenance.model.RepairListInfo;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Reply to a page of a posts search. The page also goes into repairList (page 1 replaces it) and
 * the page counter moves on. Fired: 1 with ("suc", page number, the rows as JSON objects, page
 * size), 2 when the page is empty, 1 with "fal" on failure.
 */
class PostsCallback implements HttpResponseEntityCallBack<JSONObject> {
	private final RepairLogic logic;
	private final Map<String, String> param;

	PostsCallback(RepairLogic logic, Map<String, String> param) {
		this.logic = logic;
		this.param = param;
	}

	private static int number(String value, int fallback) {
		try {
			return value == null ? fallback : Integer.parseInt(value);
		} catch (NumberFormatException e) {
			return fallback;
		}
	}

	@Override
	public void onResponse(int action, int code, int status, String msg, JSONObject result) {
		if (action != 4 || status != 0) {
			logic.fireEvent(1, "fal", msg);
			return;
		}
		int page = number(param.get("index"), 1);
		int size = number(param.get("size"), 10);
		List<JSONObject> rows = new ArrayList<JSONObject>();
		JSONArray arr = result == null ? null : result.optJSONArray("list");
		if (arr == null && result != null)
			arr = result.optJSONArray("data");
		if (arr == null && result != null)
			arr = result.optJSONArray("posts");
		if (arr != null) {
			for (int i = 0; i < arr.length(); i++) {
				JSONObject o = arr.optJSONObject(i);
				if (o != null)
					rows.add(o);
			}
		}
		if (rows.isEmpty() && page <= 1) {
			logic.fireEvent(2, "nothing");
			return;
		}
		RepairListInfo parsed = logic.parseRepairList(result, true);
		if (parsed != null && parsed.getRepairInfos() != null) {
			if (logic.repairList == null || page <= 1) {
				logic.repairList = parsed;
				if (parsed.getUsersMap() != null)
					logic.usersMap.putAll(parsed.getUsersMap());
			} else {
				logic.mergeRepairInfos(logic.repairList, parsed, 2);
			}
		}
		logic.pageNo = page + 1;
		logic.fireEvent(1, "suc", Integer.valueOf(page), rows, Integer.valueOf(size));
	}
}
