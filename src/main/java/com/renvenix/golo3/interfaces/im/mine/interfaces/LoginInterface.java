package com.renvenix.golo3.interfaces.im.mine.interfaces;

import android.content.Context;
import android.text.TextUtils;

import com.renvenix.golo3.config.ApiPaths;
import com.renvenix.golo3.http.BaseInterface;
import com.renvenix.golo3.http.PasswordEncryptor;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;

import java.util.ArrayList;
import java.util.Map;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.renvenix.golo3.config.RequestCallback;
import java.util.HashMap;
import org.json.JSONArray;
import org.json.JSONObject;

public class LoginInterface extends BaseInterface  {

	public static final String GET_JSON_OBJECT = "login.get_json_object";

	public LoginInterface(Context context) {
		super(context);
	}
	@Override
	protected String formatUrl(String url,
			Map<String, String> params) {
		// url needs three comma-separated parts, e.g. "p,1.2,3". split drops trailing empty
		// strings, so "p,1.2," yields two parts and arr[2] throws.
		String[] arr = url.split(",");
		
		String prefixURL = arr[0];
		String version = arr[1];
		String cha = arr[2];
		
		if (TextUtils.isEmpty(version)) {
			version = "0.0.0";
		}
		
		if (TextUtils.isEmpty(cha)) {
			cha = "1";
		}
		
		//密码加密
		if(params.containsKey("password")){
			params.put("password",
					PasswordEncryptor.encrypt(params.get("password")));
		}
		// Example: "p,1.2,3" with lan "en" gives "p&<APP_VERSION_KEY>=1.2&<CHANNEL_KEY>=3&lan=en".
		// A missing "lan" entry is written as the text null.
		String URL = prefixURL + "&"
				+ ApiPaths.APP_VERSION_KEY + "=" + version
				+ "&" + ApiPaths.CHANNEL_KEY + "=" + cha
				+ "&" +"lan=" + params.get("lan");
		return URL;
	}

	public void getLoginRecords(HttpResponseEntityCallBack<ArrayList<String>> listener) {
		execute(ApiPaths.LOGIN_RECORDS, new LoginRecordsCallback(this,listener));
	}

	/**
	 * getJsonObject: sends the caller's values to the GET_JSON_OBJECT action and hands the reply to the callback.
	 */
	public void getJsonObject(final String url, final Map<String, String> reqParams, final HttpResponseEntityCallBack<JSONObject>() {
			@Override
			public void onResponse(int status, int httpCode, int code, String msg, JSONObject data) {
				ArrayList<String> parsed = null;
				if (status == 4 && code == 0 && data != null) {
					JSONArray list = data.optJSONArray("list");
					if (list != null) {
						parsed = JSON.parseObject(list.toString(), new TypeReference<ArrayList<String>> callBack) {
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
				ArrayList<String> parsed = null;
				if (status == 4 && code == 0 && data != null) {
					JSONArray list = data.optJSONArray("list");
					if (list != null) {
						parsed = JSON.parseObject(list.toString(), new TypeReference<ArrayList<String> result = null;
						if (status == 4 && code == 0 && data != null) {
							result = JSON.parseObject(data.toString(), new TypeReference<JSONObject>() {
			@Override
			public void onResponse(int status, int httpCode, int code, String msg, JSONObject data) {
				ArrayList<String> parsed = null;
				if (status == 4 && code == 0 && data != null) {
					JSONArray list = data.optJSONArray("list");
					if (list != null) {
						parsed = JSON.parseObject(list.toString(), new TypeReference<ArrayList<String>>() {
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
