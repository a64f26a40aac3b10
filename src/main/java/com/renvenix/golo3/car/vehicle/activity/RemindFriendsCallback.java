package com.renvenix.golo3.car.vehicle.activity;

import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.renvenix.golo3.interfaces.car.archives.model.GetRemindFriendsInfo;
import com.renvenix.golo3.six.interfaces.BaseInterface;
import com.renvenix.golo3.view.LoadingDialog;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The friends reminded about the car ("list": one entry per friend, its friendId and the reminded
 * types with their items): kept by the screen, which then shows those of its contacts.
 */
class RemindFriendsCallback implements BaseInterface.HttpResponseEntityCallBack<JSONObject> {

	private final RemindFriendsActivity activity;

	RemindFriendsCallback(RemindFriendsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(int code, String msg, JSONObject data) {
		LoadingDialog.dismiss();
		if (activity.isFinishing()) {
			return;
		}
		if (code != 0) {
			Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
			return;
		}
		JSONArray list = data == null ? null : data.optJSONArray("list");
		activity.remindInfos = JSON.parseArray(list == null ? "[]" : list.toString(), GetRemindFriendsInfo.class);
		activity.refreshFriends();
	}
}
