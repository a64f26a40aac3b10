package com.renvenix.golo3.interfaces.im.group.interfaces;

import android.content.Context;

import com.renvenix.golo3.config.ApiPaths;
import com.renvenix.golo3.http.BaseInterface;
import com.renvenix.golo3.interfaces.im.group.model.CarGroupNearbyData;
import com.renvenix.golo3.interfaces.im.group.model.CarGroupSearchResultData;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.renvenix.golo3.config.RequestCallback;
import java.util.HashMap;
import org.json.JSONObject;

/**
 * Each lookup uses a fixed address, so unlike CarGroupShareInterfaces no method takes a
 * requestCode.
 */
public class DiscoverCarGroupInterface extends BaseInterface {

	public static final String GET_JSON_OBJECT = "discover_car_group.get_json_object";

	public DiscoverCarGroupInterface(Context context) {
		super(context);

	}
	

	public void searchNearbyGroups(final Map<String, String> mParams,
			boolean needParseData,
			final HttpResponseEntityCallBack<List<CarGroupNearbyData>> cb) {

		String address = ApiPaths.NEARBY_CAR_GROUPS;

		// needParseData is only forwarded here, and NearbyGroupsCallback decides how it is used.
		NearbyGroupsCallback callback = new NearbyGroupsCallback(this, mParams,
				needParseData, cb);
		this.execute(address, callback);

	}
	
	
	public void searchCarGroups(final Map<String, String> mParams,
			boolean needParseData,
			final HttpResponseEntityCallBack<List<CarGroupSearchResultData>> cb) {

		String address = ApiPaths.SEARCH_CAR_GROUPS;

		SearchCarGroupsCallback callback = new SearchCarGroupsCallback(this, mParams,
				needParseData, cb);
		this.execute(address, callback);

	}
	
	/**
	 * This method takes no needParseData flag, and cb receives the reply as a JSONArray.
	 */
	public void requestRecommendedGroups(final Map<String, String> mParams,
			final HttpResponseEntityCallBack<JSONArray> cb) {

		String address = ApiPaths.RECOMMENDED_CAR_GROUPS;

		RecommendedGroupsCallback callback = new RecommendedGroupsCallback(this, mParams,
				cb);
		this.execute(address, callback);

	}
	

	/**
	 * getJsonObject: sends the caller's values to the GET_JSON_OBJECT action and hands the reply to the callback.
	 */
	public void getJsonObject(final String url, final Map<String, String> reqParams, final HttpResponseEntityCallBack<JSONObject>() {
			@Override
			public void onResponse(int status, int httpCode, int code, String msg, JSONObject data) {
				List<CarGroupNearbyData> parsed = null;
				if (status == 4 && code == 0 && data != null) {
					JSONArray list = data.optJSONArray("list");
					if (list != null) {
						parsed = JSON.parseObject(list.toString(), new TypeReference<List<CarGroupNearbyData>> callBack) {
		execute(GET_JSON_OBJECT, new RequestCallback() {
			@Override
			public void searchActionSuccess(String url) {
				Map<String, String> params = new HashMap<String, String>();
				if (url != null) {
					params.put("url", url);
				}
				if (reqParams != null) {
					params.putAll(reqParams);
				}
				getJsonObject(url, params, new HttpResponseEntityCallBack<JSONObject>() {
					@Override
					public void onResponse(int status, int httpCode, int code, String msg, JSONObject data) {
						JSONObject>() {
			@Override
			public void onResponse(int status, int httpCode, int code, String msg, JSONObject data) {
				List<CarGroupNearbyData> parsed = null;
				if (status == 4 && code == 0 && data != null) {
					JSONArray list = data.optJSONArray("list");
					if (list != null) {
						parsed = JSON.parseObject(list.toString(), new TypeReference<List<CarGroupNearbyData> result = null;
						if (status == 4 && code == 0 && data != null) {
							result = JSON.parseObject(data.toString(), new TypeReference<JSONObject>() {
			@Override
			public void onResponse(int status, int httpCode, int code, String msg, JSONObject data) {
				List<CarGroupNearbyData> parsed = null;
				if (status == 4 && code == 0 && data != null) {
					JSONArray list = data.optJSONArray("list");
					if (list != null) {
						parsed = JSON.parseObject(list.toString(), new TypeReference<List<CarGroupNearbyData>>() {
							});
						}
						callBack.onResponse(status, httpCode, code, msg, result);
					}
				});
			}

			@Override
			public void searchActionFaile() {
				callBack.onResponse(8, 0, -1, null, null);
			}
		});
	}
}
