/*
 * Requests one user's details with a JSON body holding user_id. On a reply, it parses the body
 * into a UserInfo, files it in the ShareMessageActivity's userInfos map under that id and redraws
 * the activity's list.
 */
package com.renvenix.golo3.car.maintenance.activity;

import com.alibaba.fastjson.JSON;
import com.renvenix.golo3.config.ApiRequest;
import com.renvenix.golo3.interfaces.im.mine.model.UserInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One sender's details for the message list: stored under the user id, and the list redrawn.
 */
class UserInfoCallback extends ApiRequest.BaseCallBack {

	private final ShareMessageActivity activity;
	private final long refreshTime;
	private final String userId;

	UserInfoCallback(ShareMessageActivity activity, long refreshTime, String userId) {
		super(toParam(userId));
		this.activity = activity;
		this.refreshTime = refreshTime;
		this.userId = userId;
	}

	private static String toParam(String userId) {
		JSONObject param = new JSONObject();
		try {
			param.put("user_id", userId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return param.toString();
	}

	@Override
	public void onSuccess(boolean isCache, String response) {
		// A finishing screen, a null body or a missing map drops the reply without touching the
		// list.
		if (activity.isFinishing() || response == null || activity.userInfos == null) {
			return;
		}
		UserInfo info = JSON.parseObject(response, UserInfo.class);
		if (info == null) {
			return;
		}
		// A later reply for the same id replaces the earlier entry in the map.
		activity.userInfos.put(userId, info);
		if (activity.adapter != null) {
			activity.adapter.notifyDataSetChanged();
		}
	}
}
