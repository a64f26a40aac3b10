/*
 * Builds car-group requests: each public method picks a server address and hands it, together with
 * the caller's parameters and result callback, to the inherited execute. Most methods map an int
 * requestCode to an ApiPaths address in a switch, so the same code means different addresses in
 * different methods, and each method wraps the reply in its own callback type. The remind-count
 * request instead passes an action name and an inline callback that builds its own parameter map
 * once the address comes back.
 */
package com.renvenix.golo3.interfaces.im.group.interfaces;

import android.content.Context;

import com.renvenix.golo3.config.ApiPaths;
import com.renvenix.golo3.http.BaseInterface;
import com.renvenix.golo3.message.HttpResponseCallBack;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import com.renvenix.golo3.config.RequestCallback;
import java.util.HashMap;

public class CarGroupShareInterfaces extends BaseInterface {

	/**
	 * Action key passed straight to execute rather than an ApiPaths address; the address is
	 * delivered later to searchActionSuccess.
	 */
	public static final String GET_REMIND_COUNT = "car_group_share.get_remind_count";

	public CarGroupShareInterfaces(Context context) {
		super(context);

	}

	public void requestShare(int requestCode,
			final Map<String, String> mParams,
			final HttpResponseEntityCallBack<JSONObject> cb) {

		// requestCode代表不同的请求类型,用来确定接口地址
		// 请求地址
		String address = "";

		// Codes 1, 3, 4, 5 and 6 are mapped; code 4 shares CREATE_CAR_GROUP with requestGroupList
		// and requestGroupDetail.
		switch (requestCode) {
		case 1:
			address = ApiPaths.SHARE_CAR_GROUP;
			break;
		// Example: {"type":"0"} or no "type" key gives SHARE_INVITE_MEMBER, while {"type":"1"}
		// gives SHARE_INVITE_JOIN.
		case 3:
			// type 存在且不为 "0" 时使用另一个地址
			if (mParams.containsKey("type")) {
				if (mParams.get("type").equals("0")) {
					address = ApiPaths.SHARE_INVITE_MEMBER;
				} else {
					address = ApiPaths.SHARE_INVITE_JOIN;
				}
			} else {
				address = ApiPaths.SHARE_INVITE_MEMBER;
			}

			break;
		case 4:
			address = ApiPaths.CREATE_CAR_GROUP;
			break;
		case 5:
			address = ApiPaths.SHARE_INVITE_FRIEND;
			break;
		case 6:
			address = ApiPaths.SHARE_DOWNLOAD_APP;
			break;
		}

		// 解析结果
		this.execute(address, new ShareCallback(this, mParams, cb));

	}

	public void requestMemberAction(int requestCode,
			final Map<String, String> mParams,
			final HttpResponseEntityCallBack<JSONObject> cb) {

		// 请求地址
		String address = "";

		switch (requestCode) {
		case 3:
			address = ApiPaths.INVITE_MEMBER;
			break;
		case 5:
			address = ApiPaths.INVITE_FRIEND;
			break;
		}

		// 解析结果
		this.execute(address, new GroupActionCallback(this, mParams,
				cb));
	}

	public void requestGroupOperation(int requestCode,
			final Map<String, String> mParams,
			final HttpResponseEntityCallBack<JSONObject> cb) {

		// 请求地址
		String address = "";

		switch (requestCode) {
		case 0:
			address = ApiPaths.ADD_BLACKLIST;
			break;
		case 1:
			address = ApiPaths.DELETE_BLACKLIST;
			break;
		}

		// 解析结果
		this.execute(address, new GroupOperationCallback(this,
				mParams, cb));
	}

	public void requestGroupList(int requestCode,
			final Map<String, String> mParams,
			final HttpResponseEntityCallBack<JSONArray> cb) {

		// 请求地址
		String address = "";

		// Unlike the other request methods, this one also passes requestCode to its callback.
		switch (requestCode) {
		case 3:
			address = ApiPaths.MY_CAR_GROUPS;
			break;
		case 4:
			address = ApiPaths.CREATE_CAR_GROUP;
			break;
		}

		// 解析结果
		this.execute(address, new GroupListCallback(this, mParams,
				requestCode, cb));
	}

	public void requestJoinGroup(int requestCode,
			final Map<String, String> mParams,
			final HttpResponseEntityCallBack<JSONObject> cb) {

		// 请求地址
		String address = "";

		switch (requestCode) {
		case 1:
			address = ApiPaths.JOIN_CAR_GROUP;
			break;
		case 2:
			address = ApiPaths.ACCEPT_INVITE;
			break;
		}

		// 解析结果
		this.execute(address, new JoinGroupCallback(this, mParams, cb));

	}

	public void requestGroupDetail(int requestCode,
			final Map<String, String> mParams,
			final HttpResponseEntityCallBack<JSONObject> cb) {

		// 请求地址
		String address = "";

		switch (requestCode) {
		case 3:
			address = ApiPaths.CAR_GROUP_DETAIL;
			break;
		case 4:
			address = ApiPaths.CREATE_CAR_GROUP;
			break;
		case 5:
			address = ApiPaths.CAR_GROUP_INFO;
			break;

		}

		// 解析结果
		this.execute(address, new GroupDetailCallback(this, mParams,
				cb));
	}

	public void requestGroupCode(final Map<String, String> mParams,
			final HttpResponseEntityCallBack<String> cb) {

		// 请求地址
		String address = ApiPaths.GROUP_CODE;

		// 解析结果
		this.execute(address, new GroupCodeCallback(this, mParams, cb));
	}
	
	
	public void requestGroupInfo(final Map<String, String> mParams,
			final HttpResponseEntityCallBack<JSONObject> cb) {

		// 请求地址
		String address = ApiPaths.GROUP_INFO;

		// 解析结果
		this.execute(address, new GroupInfoCallback(this, mParams, cb));
	}
	
	
	public void requestShareResult(final Map<String, String> mParams,
			final HttpResponseCallBack cb) {

		// 请求地址
		String address = ApiPaths.SHARE_RESULT;

		// 解析结果
		this.execute(address, new ShareResultCallback(this, mParams, cb));
	}
	

	/**
	 * getRemindCount: sends the caller's values to the GET_REMIND_COUNT action and hands the reply to the callback.
	 */
	/** The same count for a page given as a number. */
	public void getRemindCount(int pageIndex, Map<String, String> params, HttpResponseEntityCallBack<JSONObject> callBack) {
		// String.valueOf never yields null, so page_index is always sent from this overload; for
		// example, 3 becomes "3".
		getRemindCount(String.valueOf(pageIndex), params, callBack);
	}

	public void getRemindCount(final String pageIndex, final Map<String, String> params, final HttpResponseEntityCallBack<JSONObject> callBack) {
		// Both outcomes end in exactly one callBack.onResponse call, either through the nested
		// request or through the failure branch.
		execute(GET_REMIND_COUNT, new RequestCallback() {
			@Override
			public void searchActionSuccess(String url) {
				// page_index goes in first so that putAll lets the caller's map override it; for
				// example, pageIndex "2" with params {"page_index":"5"} sends 5.
				Map<String, String> reqParams = new HashMap<String, String>();
				if (pageIndex != null) {
					reqParams.put("page_index", pageIndex);
				}
				if (params != null) {
					reqParams.putAll(params);
				}
				getJsonObject(url, reqParams, new HttpResponseEntityCallBack<JSONObject>() {
					@Override
					public void onResponse(int status, int httpCode, int code, String msg, JSONObject data) {
						JSONObject result = null;
						// Only a reply with status 4 and code 0 hands data on; any other reply
						// still passes status, httpCode, code and msg but a null result.
						if (status == 4 && code == 0 && data != null) {
							result = data;
						}
						callBack.onResponse(status, httpCode, code, msg, result);
					}
				});
			}

			@Override
			public void searchActionFaile() {
				// The address lookup failed, so no HTTP call was made; the caller sees status 8,
				// httpCode 0 and code -1 with no message.
				callBack.onResponse(8, 0, -1, null, null);
			}
		});
	}

	/**
	 * Requests already handed to the request manager finish on their own; nothing else is held.
	 */
	public void destroy() {
	}
}
