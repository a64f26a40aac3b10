/*
 * Looks up other users around the current user: nearby users, users by type or by area, users on
 * the road, and expert technicians. Each lookup passes the caller's map to a callback object
 * through execute. Adapter overloads put BaseCallback and TmdListener listeners in front of the
 * typed forms. shareLocationOnroadNew posts a one-off share whose reply is only logged.
 * cancelRequests and destroy do nothing.
 */
package com.renvenix.golo3.interfaces.map.interfaces;

import com.renvenix.golo3.interfaces.TmdListener;
import com.renvenix.golo3.interfaces.BaseCallback;
import org.json.JSONObject;
import java.util.HashMap;
import com.renvenix.golo3.tools.LogUtils;
import com.renvenix.golo3.config.RequestCallback;
import android.content.Context;

import com.renvenix.golo3.config.ApiPaths;
import com.renvenix.golo3.http.BaseInterface;
import com.renvenix.golo3.interfaces.map.model.LBSNearByUserInfo;
import com.renvenix.golo3.interfaces.map.model.LBSOnroadUserInfo;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;

import java.util.List;
import java.util.Map;

public class FindInterface extends BaseInterface {
	public FindInterface(Context context) {
		super(context);
	}

	/**
	 * 查找好友
	 *
	 * @param params 请求参数
	 * @param is_older_version 是否旧版本
	 * @param listener
	 */
	public void findNearbyUsers(Map<String, String> params, boolean is_older_version,
			HttpResponseEntityCallBack<List<LBSNearByUserInfo>> listener) {
		// is_older_version travels with the params to NearbyUsersCallback; this method does not
		// read it.
		execute(ApiPaths.NEARBY_USERS,
						new NearbyUsersCallback(this, params, is_older_version, listener));
	}

	/**
	 * 查找好友
	 *
	 * @param params 请求参数
	 * @param listener
	 */
	public void findExpertTechnicians(Map<String, String> params,
										   HttpResponseEntityCallBack<List<LBSNearByUserInfo>> listener) {
		// Uses the literal action key "tech.my_expert" rather than an ApiPaths constant.
		execute("tech.my_expert",
						new ExpertTechniciansCallback(this,params, listener));
	}
	
	public void findOnroadUsers(Map<String, String> params,
			HttpResponseEntityCallBack<List<LBSOnroadUserInfo>> listener) {
		execute(ApiPaths.ONROAD_USERS,
				new OnroadUsersCallback(this,params, listener));
	}
	
	public void findNearbyUsersByType(Map<String, String> params,
			HttpResponseEntityCallBack<List<LBSNearByUserInfo>> listener) {
		execute(ApiPaths.NEARBY_USERS_BY_TYPE,
				new NearbyTypeCallback(this,params, listener));
	}
	
	public void findNearbyUsersByArea(Map<String, String> params,
			HttpResponseEntityCallBack<List<LBSNearByUserInfo>> listener) {
		execute(ApiPaths.NEARBY_USERS_BY_AREA,
				new NearbyAreaCallback(this,params, listener));
	}

	/**
	 * Requests already handed to the request manager finish on their own; nothing else is held.
	 */
	public void cancelRequests() {
	}

	/**
	 * Requests already handed to the request manager finish on their own; nothing else is held.
	 */
	public void destroy() {
	}

	/** 分享路上位置 */
	public static final String SHARE_LOCATION_ONROAD = "find.share_location_onroad";

	/**
	 * 向路上的车友分享我的位置：发送我的昵称、对方的设备序列号与用户 id，以及附言。
	 * 调用方不关心结果，回复只记入日志。
	 */
	public void shareLocationOnroadNew(String nickName, String serialNo, String userId, String hint) {
		// The map is built before execute and captured by the callback, so its values are fixed at
		// call time. Null arguments are stored as null values rather than skipped.
		final Map<String, String> params = new HashMap<String, String>();
		params.put("nick_name", nickName);
		params.put("serial_no", serialNo);
		params.put("user_id", userId);
		params.put("hint", hint);
		execute(SHARE_LOCATION_ONROAD, new RequestCallback() {
			@Override
			public void searchActionSuccess(String url) {
				postJsonObject(url, params, new HttpResponseEntityCallBack<JSONObject>() {
					@Override
					public void onResponse(int status, int httpCode, int code, String msg, JSONObject data) {
						// The reply is only logged; nothing reaches the caller, whether the share
						// succeeded or not.
						LogUtils.d("FindInterface", "share location: " + status + "/" + code + " " + msg, null);
					}
				});
			}

			@Override
			public void searchActionFaile() {
				// With no URL for the action, nothing is sent and only a log line is written.
				LogUtils.d("FindInterface", "share location: no address", null);
			}
		});
	}

	/**
	 * 路上的车友（BaseCallback 形式）
	 */
	public void findOnroadUsers(Map<String, String> params, final BaseCallback<List<LBSOnroadUserInfo>> callback) {
		findOnroadUsers(params, new HttpResponseEntityCallBack<List<LBSOnroadUserInfo>>() {
			@Override
			public void onResponse(int status, int httpCode, int code, String msg, List<LBSOnroadUserInfo> data) {
				// The flag is true only for status 4 with code 0; data is passed even when the
				// flag is false.
				callback.onResult(status == 4 && code == 0, data);
			}
		});
	}

	/**
	 * 附近的用户（TmdListener 形式，actionId 为 0）
	 */
	public void findNearbyUsers(Map<String, String> params, boolean is_older_version,
			final TmdListener<List<LBSNearByUserInfo>> listener) {
		findNearbyUsers(params, is_older_version, new HttpResponseEntityCallBack<List<LBSNearByUserInfo>>() {
			@Override
			public void onResponse(int status, int httpCode, int code, String msg, List<LBSNearByUserInfo> data) {
				if (status == 4 && code == 0) {
					// Success always reports action id 0.
					listener.onSuccess(0, data);
				} else {
					// The failure code is the reply code when status is 4, and the status
					// otherwise: status 4 with code 2 gives 2, while status 8 gives 8.
					listener.onFailure(0, status == 4 ? code : status, msg);
				}
			}
		});
	}
}
