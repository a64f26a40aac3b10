package com.renvenix.golo3.car.vehicle.callback;

import com.renvenix.golo3.helper.service.DataStreamModel;
import com.renvenix.golo3.helper.service.FaultBean;
import com.renvenix.golo3.helper.service.FaultListBean;
import com.renvenix.golo3.helper.service.FaultSysBean;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 解析上传的诊断报告内容（DiagReportUtils 写出的格式）：故障码按系统分组，数据流为 {id, name, value} 数组。
 * Text that does not parse gives empty results, never null.
 */
public class ReportDataParser {

	/**
	 * Faults as {"syss":[{"sys":..,"faults":[{"id","code","fault_description","status","clean_status"}]}]},
	 * or the bare array of systems.
	 */
	public static FaultListBean parseFaultCodes(String json) {
		List<FaultSysBean> systems = new ArrayList<FaultSysBean>();
		JSONArray syss = systemsArray(json);
		if (syss != null) {
			addSystems(syss, systems);
		}
		return new FaultListBean(systems);
	}

	/**
	 * Version 4 reports group the systems: [{"name":..,"content":[{"sys":..,"faults":[..]}]}]. All
	 * systems of all groups are returned in order; a report in the older layout is read as such.
	 */
	public static FaultListBean parseFaultCodesV4(String json) {
		List<FaultSysBean> systems = new ArrayList<FaultSysBean>();
		JSONArray array = systemsArray(json);
		if (array != null) {
			for (int i = 0; i < array.length(); i++) {
				JSONObject group = array.optJSONObject(i);
				if (group == null) {
					continue;
				}
				JSONArray content = group.optJSONArray("content");
				if (content != null) {
					addSystems(content, systems);
				} else if (group.has("faults")) {
					JSONArray single = new JSONArray();
					single.put(group);
					addSystems(single, systems);
				}
			}
		}
		return new FaultListBean(systems);
	}

	/** Data streams as [{"id","name","value"}]; an empty list for anything else. */
	public static ArrayList<DataStreamModel> parseDataFlow(String json) {
		ArrayList<DataStreamModel> list = new ArrayList<DataStreamModel>();
		try {
			JSONArray array = new JSONArray(json.trim());
			for (int i = 0; i < array.length(); i++) {
				JSONObject item = array.optJSONObject(i);
				if (item != null) {
					list.add(new DataStreamModel(item.optString("id"), item.optString("name"),
							item.optString("value")));
				}
			}
		} catch (Exception e) {
			// not a data-stream list
		}
		return list;
	}

	private static JSONArray systemsArray(String json) {
		if (json == null) {
			return null;
		}
		String text = json.trim();
		try {
			if (text.startsWith("[")) {
				return new JSONArray(text);
			}
			if (text.startsWith("{")) {
				return new JSONObject(text).optJSONArray("syss");
			}
		} catch (Exception e) {
			// not a fault report
		}
		return null;
	}

	private static void addSystems(JSONArray syss, List<FaultSysBean> systems) {
		for (int i = 0; i < syss.length(); i++) {
			JSONObject sys = syss.optJSONObject(i);
			if (sys == null) {
				continue;
			}
			List<FaultBean> faults = new ArrayList<FaultBean>();
			JSONArray array = sys.optJSONArray("faults");
			if (array != null) {
				for (int j = 0; j < array.length(); j++) {
					JSONObject f = array.optJSONObject(j);
					if (f != null) {
						faults.add(new FaultBean(f.optString("id"), f.optString("code"),
								f.optString("fault_description"), f.optString("status"),
								f.optString("clean_status")));
					}
				}
			}
			systems.add(new FaultSysBean(sys.optString("sys"), faults));
		}
	}
}
