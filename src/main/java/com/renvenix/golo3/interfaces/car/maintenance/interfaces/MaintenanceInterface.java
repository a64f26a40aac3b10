/*
 * Requests maintenance data. Cycles, repair details, items, categories and details each pick a
 * standard or custom ApiPaths key from the app id and pass their arguments to execute inside a
 * dedicated callback object. parseMaintenanceRepairs converts the nested year, date and item JSON
 * into model objects and is used both by demo mode in getMaintenanceRepairs and by
 * queryMaintenanceRecords. queryMaintenanceRecords and saveMaintenanceCycle instead use anonymous
 * RequestCallbacks that build the parameter map only once execute supplies a url, then call
 * getJsonObject or postJsonObject.
 */
package com.renvenix.golo3.interfaces.car.maintenance.interfaces;

import com.alibaba.fastjson.JSON;
import com.renvenix.golo3.interfaces.car.maintenance.model.MaintenanceRepairQueryTwo;
import android.content.Context;

import com.renvenix.golo3.config.ApiPaths;
import com.renvenix.golo3.config.AppConfig;
import com.renvenix.golo3.http.BaseInterface;
import com.renvenix.golo3.interfaces.car.maintenance.model.MaintenanceCycleGroup;
import com.renvenix.golo3.interfaces.car.maintenance.model.MaintenanceRepair;
import com.renvenix.golo3.interfaces.car.maintenance.model.MaintenanceRepairQuery;
import com.renvenix.golo3.interfaces.car.maintenance.model.MaintenanceRepairQueryInfo;
import com.renvenix.golo3.message.HttpResponseCallBack;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;
import com.renvenix.golo3.tools.StringUtils;
import com.networkbench.agent.impl.instrumentation.NBSJSONArrayInstrumentation;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.renvenix.golo3.config.RequestCallback;
import java.util.HashMap;
import java.util.Map;

/**
 * Description: 提供保养，维修接口<br>
 */
public class MaintenanceInterface extends BaseInterface {

	/**
	 * Action keys given to execute directly, where the other methods use ApiPaths constants.
	 */
	public static final String QUERY_MAINTENANCE_RECORDS = "maintenance.query_maintenance_records";
	public static final String SAVE_MAINTENANCE_CYCLE = "maintenance.save_cycle";

	public MaintenanceInterface(Context ctx) {
		super(ctx);
	}

	/**
	 * 根据品牌，车系，返回该车型适用的保养周期
	 */
	public void getMaintenanceCycles(String brand_id, String model_id,
			final HttpResponseEntityCallBack<List<MaintenanceCycleGroup>> callback) {
		String url = ApiPaths.MAINTENANCE_CYCLES;
        // The custom cycles path is used when the running app id equals customAppId or is "141";
        // getMaintenanceRepairs below checks only "141".
        if (AppConfig.customAppId.equals(AppConfig.appId) || "141".equals(AppConfig.appId)){
			url = ApiPaths.MAINTENANCE_CYCLES_CUSTOM;
		}
		execute(url, new MaintenanceCyclesCallback(this, brand_id, model_id, callback));
	}

	/**
	 * 获取保养明细
	 * 
	 * @param callback
	 */
	public void getMaintenanceRepairs(String brand_id, String model_id, String year_id, String displacement_id, String type_id,
			final HttpResponseEntityCallBack<List<MaintenanceRepair>> callback) {
		// In demo mode no request is made: a fixed sample with one year, one date group and one
		// item is parsed and delivered to callback synchronously with status 4 and code 0, the
		// values the online handlers treat as success. parseMaintenanceRepairs catches its own
		// JSONException, so the catch here only covers building the array.
		if (AppConfig.isDemoMode()) {
			// 演示模式下返回固定数据
			JSONArray jsonArray = null;
			List<MaintenanceRepair> maintenanceRepairs = new ArrayList<MaintenanceRepair>();
			try {
				jsonArray = NBSJSONArrayInstrumentation.init("[{\"sublist\":[{\"sublist\":[{\"id\":\"28368\",\"maintenance_desc\":null,\"mileage\":\"6600\",\"price\":\"275\",\"remark\":null,\"items\":\"发动机机油\",\"maintenance_time\":\"0\",\"current_mileage\":\"6600\",\"itemids\":\"1\",\"img_urls\":\"\"}],\"maintenance_time\":\"0\",\"maintenance_date\":\"03-01\"}],\"year\":\"2015\"}]");
				maintenanceRepairs = parseMaintenanceRepairs(jsonArray);
				callback.onResponse(4, 0, 0, "", maintenanceRepairs);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else {
			String url = ApiPaths.MAINTENANCE_REPAIRS;
			if ("141".equals(AppConfig.appId)) {
				url = ApiPaths.MAINTENANCE_REPAIRS_CUSTOM;
			}
			execute(url, new MaintenanceRepairsCallback(this, brand_id, model_id, year_id, displacement_id, type_id, callback));
		}
	}

	/**
	 * 解析保养明细列表
	 * 
	 * @param jsonArr
	 * @return
	 */
	List<MaintenanceRepair> parseMaintenanceRepairs(JSONArray jsonArr) {
		List<MaintenanceRepair> maintenanceRepairs = new ArrayList<MaintenanceRepair>();
		if (jsonArr != null) {
			try {
				for (int i = 0; i < jsonArr.length(); i++) {
					JSONObject jsObj = jsonArr.getJSONObject(i);
					MaintenanceRepair maintenanceRepair = new MaintenanceRepair();
					if (jsObj.has("year")) {
						maintenanceRepair.setYear(jsObj.getString("year"));
					}
					// A sublist that is absent, the literal text "[]" or of length zero leaves
					// that level's sublist unset instead of setting an empty list; the same rule
					// applies one level down.
					if (jsObj.has("sublist")
							&& !jsObj.getString("sublist").equals("[]")
							&& jsObj.getJSONArray("sublist").length() > 0) {
						JSONArray jsArr = jsObj.getJSONArray("sublist");
						List<MaintenanceRepairQuery> objDetails = new ArrayList<MaintenanceRepairQuery>();
						for (int j = 0; j < jsArr.length(); j++) {
							JSONObject jbObj = jsArr.getJSONObject(j);
							MaintenanceRepairQuery objDetail = new MaintenanceRepairQuery();
							if (jbObj.has("maintenance_date")) {
								objDetail.setMaintenance_date(jbObj.getString("maintenance_date"));
							}
							if (jbObj.has("sublist")
									&& !jbObj.getString("sublist").equals("[]")
									&& jbObj.getJSONArray("sublist").length() > 0) {
								JSONArray jbArr = jbObj.getJSONArray("sublist");
								List<MaintenanceRepairQueryInfo> subList = new ArrayList<MaintenanceRepairQueryInfo>();
								for (int k = 0; k < jbArr.length(); k++) {
									JSONObject jsonObj = jbArr.getJSONObject(k);
									MaintenanceRepairQueryInfo subsubList = new MaintenanceRepairQueryInfo();
									if (jsonObj.has("id")) {
										subsubList.setId(jsonObj
												.getString("id"));
									}
									if (jsonObj.has("items")) {
										subsubList.setItems(jsonObj
												.getString("items"));
									}
									if (jsonObj.has("price")) {
										subsubList.setPrice(jsonObj
												.getString("price"));
									}
									if (jsonObj.has("mileage")) {
										subsubList.setMileage(jsonObj
												.getString("mileage"));
									}
									if (jsonObj.has("current_mileage")) {
										subsubList
												.setCurrent_mileage(jsonObj
														.getString("current_mileage"));
									}
									// id, items, price, mileage and current_mileage are copied
									// whenever present, even if empty; this field and the three
									// after it are copied only when StringUtils.isEmpty returns
									// false.
									if (jsonObj.has("maintenance_desc") && !StringUtils.isEmpty(jsonObj.getString("maintenance_desc"))) {
										subsubList.setMaintenance_desc(jsonObj.getString("maintenance_desc"));
									}
									if (jsonObj.has("remark")&& !StringUtils.isEmpty(jsonObj.getString("remark"))) {
										subsubList.setRemark(jsonObj.getString("remark"));
									}
									if (jsonObj.has("itemids")&& !StringUtils.isEmpty(jsonObj.getString("itemids"))) {
										subsubList.setItemids(jsonObj.getString("itemids"));
									}
									if (jsonObj.has("img_urls")&& !StringUtils.isEmpty(jsonObj.getString("img_urls"))) {
										subsubList.setImg_urls(jsonObj.getString("img_urls"));
									}
									subList.add(subsubList);
								}
								objDetail.setSublist(subList);
							}
							objDetails.add(objDetail);
						}
						maintenanceRepair.setSublist(objDetails);
					}
					maintenanceRepairs.add(maintenanceRepair);
				}
			} catch (JSONException e) {
				e.printStackTrace();
				maintenanceRepairs = null;
			}
		}
		return maintenanceRepairs;
	}

	public void requestMaintenanceItems(String brand_id, String model_id,
			String year_id, String displacement_id, final HttpResponseCallBack callback,
			String... args) {
		String url = ApiPaths.MAINTENANCE_ITEMS;
		// Same custom-path rule as getMaintenanceCycles; the varargs args are passed on untouched
		// to MaintenanceItemsCallback.
		if (AppConfig.customAppId.equals(AppConfig.appId) || "141".equals(AppConfig.appId)) {
			url = ApiPaths.MAINTENANCE_ITEMS_CUSTOM;
		}
		execute(url, new MaintenanceItemsCallback(this, brand_id, model_id, year_id, displacement_id, args, callback));
	}

	/**
	 * 根据品牌,车系以及城市简写获取维保项目类型列表?
	 * 
	 * @param brand_id
	 * @param model_id
	 * @param callback
	 * @param args
	 */
	public void requestMaintenanceCategories(String brand_id, String model_id,
			final HttpResponseCallBack callback, String... args) {
		String url = ApiPaths.MAINTENANCE_CATEGORIES;
		if (AppConfig.customAppId.equals(AppConfig.appId) || "141".equals(AppConfig.appId)) {
			url = ApiPaths.MAINTENANCE_CATEGORIES_CUSTOM;
		}
		execute(url, new MaintenanceCategoriesCallback(this, brand_id, model_id, args, callback));
	}

	/**
	 * 根据维保项目,品牌,车系,年款以及排量等,返回对应的保养指标相关的配置
	 * 
	 * @param item_id
	 * @param brand_id
	 * @param model_id
	 * @param year_id
	 * @param displacement_id
	 * @param type_id
	 * @param maintenance_times
	 * @param city_code
	 * @param extra_id
	 * @param extra_value
	 * @param callback
	 * @param args
	 */
	public void requestMaintenanceDetails(String item_id, String brand_id,
			String model_id, String year_id, String displacement_id,
			String type_id, String maintenance_times, String city_code,
			String extra_id, String extra_value,
			final HttpResponseCallBack callback, String... args) {
		String url = ApiPaths.MAINTENANCE_DETAILS;
		if (AppConfig.customAppId.equals(AppConfig.appId)
				|| "141".equals(AppConfig.appId)) {
			url = ApiPaths.MAINTENANCE_DETAILS_CUSTOM;
		}
		// city_code is handed to the callback before item_id, unlike the parameter order of this
		// method.
		execute(url, new MaintenanceDetailsCallback(this, city_code, item_id,
				brand_id, model_id, year_id, displacement_id, type_id,
				maintenance_times, extra_id, extra_value, args, callback));
	}

	/** 维修保养记录中的保养数据（List&lt;MaintenanceRepair&gt;） */
	public static final String FLAG_DATA = "data";
	/** 维修保养记录中的维修数据（List&lt;MaintenanceRepairQueryTwo&gt;） */
	public static final String FLAG_REPAIR = "repair";

	/**
	 * 维修保养记录（分页）。成功时回调的 map 中 FLAG_DATA 为保养记录，FLAG_REPAIR 为维修记录。
	 */
	public void queryMaintenanceRecords(final String mineCarId, final String userId, final String type,
			final String pageSize, final String pageIndex,
			final com.renvenix.golo3.interfaces.RequestCallback<HashMap<String, Object>> callBack) {
		execute(QUERY_MAINTENANCE_RECORDS, new com.renvenix.golo3.config.RequestCallback() {
			@Override
			public void searchActionSuccess(String url) {
				// The type key is left out when type is null; the other values are put even if
				// null.
				Map<String, String> reqParams = new HashMap<String, String>();
				reqParams.put("mine_car_id", mineCarId);
				reqParams.put("user_id", userId);
				if (type != null) {
					reqParams.put("type", type);
				}
				reqParams.put("size", pageSize);
				reqParams.put("page", pageIndex);
				getJsonObject(url, reqParams, new HttpResponseEntityCallBack<JSONObject>() {
					@Override
					public void onResponse(int status, int httpCode, int code, String msg, JSONObject data) {
						// Success means status 4 and code 0; the map then holds FLAG_DATA and
						// FLAG_REPAIR only for arrays present in data, so an empty map is still a
						// success.
						if (status == 4 && code == 0) {
							HashMap<String, Object> result = new HashMap<String, Object>();
							if (data != null) {
								JSONArray maintenance = data.optJSONArray(FLAG_DATA);
								if (maintenance != null) {
									result.put(FLAG_DATA, parseMaintenanceRepairs(maintenance));
								}
								JSONArray repair = data.optJSONArray(FLAG_REPAIR);
								if (repair != null) {
									// Repair rows are bound with fastjson from the array's text,
									// while maintenance rows go through the org.json parser above.
									result.put(FLAG_REPAIR, JSON.parseArray(repair.toString(), MaintenanceRepairQueryTwo.class));
								}
							}
							callBack.onSuccess(result);
						} else {
							callBack.onError(new Exception(msg), false);
						}
						// onFinish follows both onSuccess and onError, so loading state can be
						// ended in one place.
						callBack.onFinish();
					}
				});
			}

			@Override
			public void searchActionFaile() {
				// When execute delivers no url, the caller gets an error with the "no address"
				// message, then onFinish, matching the order on the reply path.
				callBack.onError(new Exception("no address"), false);
				callBack.onFinish();
			}
		});
	}

	/**
	 * 保存一个保养项目的周期：里程、时间及单位（1 年 2 月）、上次保养里程和日期
	 */
	public void saveMaintenanceCycle(final String mineCarId, final String itemId, final String mileage, final String time,
			final String timeUnit, final String lastMileage, final String lastDate,
			final HttpResponseEntityCallBack<JSONObject> callback) {
		execute(SAVE_MAINTENANCE_CYCLE, new com.renvenix.golo3.config.RequestCallback() {
			@Override
			public void searchActionSuccess(String url) {
				Map<String, String> reqParams = new HashMap<String, String>();
				reqParams.put("mine_car_id", mineCarId);
				// The item id is sent under the mChildId key.
				reqParams.put("mChildId", itemId);
				reqParams.put("mileage", mileage);
				reqParams.put("time", time);
				reqParams.put("time_unit", timeUnit);
				reqParams.put("last_mileage", lastMileage);
				reqParams.put("last_date", lastDate);
				postJsonObject(url, reqParams, callback);
			}

			@Override
			public void searchActionFaile() {
				// With no url, the callback gets status 8 and code -1 with null message and data,
				// and no request is sent.
				callback.onResponse(8, 0, -1, null, null);
			}
		});
	}
}
