package com.renvenix.golo3.business.insurance;

import com.renvenix.golo3.interfaces.insurance.model.InsuranceInfo;
import com.renvenix.golo3.interfaces.insurance.model.InsuranceItem;
import com.renvenix.golo3.six.config.ApplicationConfig;
import com.renvenix.golo3.six.interfaces.BaseInterface;
import com.renvenix.golo3.six.interfaces.GoloInterface;
import com.renvenix.golo3.six.utils.FastJsonTools;
import com.renvenix.golo3.tools.PropertyObservable;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Car insurance: the insurers and last year's policies of the user, the insurance items to pick,
 * committing a request for quotes, the quoted detail and ordering it. Events:
 * 1 insurers / policies loaded (insuranceList, insuranceTypes), 2 items loaded (getProjectList),
 * 3 quote detail (items, price JSON, 0 or the failure code), 4 request committed (code text),
 * 5 ordered (code text, order JSON), 6 the user's insurance info (code text, JSON).
 */
public class InsuranceDataManager extends PropertyObservable {

	public static final int LIST_LOADED = 1;
	public static final int PROJECTS_LOADED = 2;
	public static final int DETAIL = 3;
	public static final int COMMITTED = 4;
	public static final int ORDERED = 5;
	public static final int INFO = 6;

	/** The insurers the user can ask (for the project screen). */
	public List<InsuranceInfo> insuranceList = new ArrayList<InsuranceInfo>();
	/** The user's insurance records (last year's policies). */
	public List<InsuranceInfo> insuranceTypes = new ArrayList<InsuranceInfo>();
	private List<InsuranceItem> projectList = new ArrayList<InsuranceItem>();

	private final GoloInterface api = new GoloInterface(ApplicationConfig.context);

	private static <T> List<T> parse(JSONArray array, Class<T> type) {
		if (array == null || array.length() == 0)
			return new ArrayList<T>();
		List<T> list = FastJsonTools.parseArray(array.toString(), type);
		return list == null ? new ArrayList<T>() : list;
	}

	public List<InsuranceItem> getProjectList() {
		return projectList;
	}

	public void requestInsuranceList() {
		api.getServer("insurance.get_insurance_company", new HashMap<String, String>(),
				new BaseInterface.HttpResponseEntityCallBack<JSONArray>() {
					@Override
					public void onResponse(int code, String msg, JSONArray data) {
						if (code == 0)
							insuranceList = parse(data, InsuranceInfo.class);
						fireEvent(LIST_LOADED, String.valueOf(code));
					}
				});
	}

	public void requestProjectList() {
		api.getServer("insurance.get_insurance_items", new HashMap<String, String>(),
				new BaseInterface.HttpResponseEntityCallBack<JSONArray>() {
					@Override
					public void onResponse(int code, String msg, JSONArray data) {
						if (code == 0)
							projectList = parse(data, InsuranceItem.class);
						fireEvent(PROJECTS_LOADED, String.valueOf(code));
					}
				});
	}

	/** The user's insurance records (fires LIST_LOADED). */
	public void getInsuranceTypes() {
		api.getServer("insurance.get_my_insurance", new HashMap<String, String>(),
				new BaseInterface.HttpResponseEntityCallBack<JSONArray>() {
					@Override
					public void onResponse(int code, String msg, JSONArray data) {
						if (code == 0)
							insuranceTypes = parse(data, InsuranceInfo.class);
						fireEvent(LIST_LOADED, String.valueOf(code));
					}
				});
	}

	/** The user's insurance data (car owner, car, pictures) as JSON (fires INFO). */
	public void getInsuranceInfo() {
		api.getServer("insurance.get_insurance_info", new HashMap<String, String>(),
				new BaseInterface.HttpResponseEntityCallBack<JSONObject>() {
					@Override
					public void onResponse(int code, String msg, JSONObject data) {
						fireEvent(INFO, String.valueOf(code), data);
					}
				});
	}

	private static Map<String, String> infoParams(InsuranceInfo info) {
		Map<String, String> params = new HashMap<String, String>();
		if (info == null)
			return params;
		try {
			JSONObject obj = new JSONObject(com.alibaba.fastjson.JSON.toJSONString(info));
			java.util.Iterator<String> keys = obj.keys();
			while (keys.hasNext()) {
				String k = keys.next();
				Object v = obj.opt(k);
				if (v != null && v != JSONObject.NULL)
					params.put(k, String.valueOf(v));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return params;
	}

	/** Asks quotes for the insurance (fires COMMITTED with the code). */
	public void commitInsurance(InsuranceInfo info) {
		commit(infoParams(info));
	}

	/** Asks quotes for the picked items of a policy (fires COMMITTED with the code). */
	public void commitInsurance(InsuranceInfo info, String policyInfoId, String policyId, String answers) {
		Map<String, String> params = infoParams(info);
		if (policyInfoId != null)
			params.put("policyinfoid", policyInfoId);
		if (policyId != null)
			params.put("policyid", policyId);
		if (answers != null)
			params.put("answers", answers);
		commit(params);
	}

	private void commit(Map<String, String> params) {
		api.postServer("insurance.commit_insurance", params, new BaseInterface.HttpResponseEntityCallBack<JSONObject>() {
			@Override
			public void onResponse(int code, String msg, JSONObject data) {
				fireEvent(COMMITTED, String.valueOf(code), data);
			}
		});
	}

	/** The quoted items and prices of a policy (fires DETAIL with items, price JSON, code). */
	public void getInsuranceDetail(Map<String, String> params) {
		api.getServer("insurance.get_insurance_detail", params, new BaseInterface.HttpResponseEntityCallBack<JSONObject>() {
			@Override
			public void onResponse(int code, String msg, JSONObject data) {
				List<InsuranceItem> items = new ArrayList<InsuranceItem>();
				JSONObject price = null;
				if (code == 0 && data != null) {
					items = parse(data.optJSONArray("items"), InsuranceItem.class);
					price = data.optJSONObject("price");
				}
				fireEvent(DETAIL, items, price, Integer.valueOf(code));
			}
		});
	}

	/** Orders the quoted policy (fires ORDERED with the code and the order JSON). */
	public void orderInsurance(Map<String, String> params) {
		api.postServer("insurance.order_insurance", params, new BaseInterface.HttpResponseEntityCallBack<JSONObject>() {
			@Override
			public void onResponse(int code, String msg, JSONObject data) {
				fireEvent(ORDERED, String.valueOf(code), data);
			}
		});
	}

	public void clearInsuranceList() {
		insuranceList = new ArrayList<InsuranceInfo>();
	}

	public void clearProjectList() {
		projectList = new ArrayList<InsuranceItem>();
	}

	public void clearData() {
		insuranceTypes = new ArrayList<InsuranceInfo>();
		clearInsuranceList();
		clearProjectList();
	}
}
