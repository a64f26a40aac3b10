package com.renvenix.golo3.interfaces.im.mine.interfaces;

import android.content.Context;

import com.renvenix.golo3.config.ApiPaths;
import com.renvenix.golo3.http.BaseInterface;
import com.renvenix.golo3.interfaces.im.mine.model.HonorResult;
import com.renvenix.golo3.interfaces.im.mine.model.TechnicianInfo;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;

import java.util.Map;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.renvenix.golo3.config.RequestCallback;
import java.util.HashMap;
import org.json.JSONObject;

/**
 * Technician profile requests, each delegated to its own callback.
 */
public class TechnicianInformationInterface extends BaseInterface {

	public static final String GET_JSON_OBJECT = "technician_information.get_json_object";
	public TechnicianInformationInterface(Context context) {
		super(context);
	}

	public void getTechnicianInfo(String uid, String token, HttpResponseEntityCallBack<TechnicianInfo> listener) {
		execute(ApiPaths.TECHNICIAN_INFO, new TechnicianInfoCallback(this,uid, token, listener));
	}

	public void getTechnicianDetail(Map<String, String> pairs, HttpResponseEntityCallBack<HonorResult> listener) {
		// pairs is passed on as given. Keys are not checked here, so the caller must supply what
		// TECHNICIAN_DETAIL expects.
		execute(ApiPaths.TECHNICIAN_DETAIL, new TechnicianDetailCallback(this,pairs, listener));
	}

	/**
	 * getJsonObject: sends the caller's values to the GET_JSON_OBJECT action and hands the reply to the callback.
	 */
	public void getJsonObject(final String url, final Map<String, String> reqParams, final HttpResponseEntityCallBack<JSONObject>() {
			@Override
			public void onResponse(int status, int httpCode, int code, String msg, JSONObject data) {
				HonorResult parsed = null;
				if (status == 4 && code == 0 && data != null) {
					parsed = JSON.parseObject(data.toString(), new TypeReference<HonorResult> callBack) {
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
				HonorResult parsed = null;
				if (status == 4 && code == 0 && data != null) {
					parsed = JSON.parseObject(data.toString(), new TypeReference<HonorResult result = null;
						if (status == 4 && code == 0 && data != null) {
							result = JSON.parseObject(data.toString(), new TypeReference<JSONObject>() {
			@Override
			public void onResponse(int status, int httpCode, int code, String msg, JSONObject data) {
				HonorResult parsed = null;
				if (status == 4 && code == 0 && data != null) {
					parsed = JSON.parseObject(data.toString(), new TypeReference<HonorResult>() {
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
