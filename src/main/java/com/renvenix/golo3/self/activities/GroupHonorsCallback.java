package com.renvenix.golo3.self.activities;

import com.alibaba.fastjson.JSON;
import com.renvenix.golo3.interfaces.im.mine.model.HonorResult;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;

import org.json.JSONObject;

/**
 * One page of a car group's honors: shown like the member honors (a failure or an empty answer
 * shows the no-data / no-more state).
 */
class GroupHonorsCallback implements HttpResponseEntityCallBack<JSONObject> {

	private final HonorActivity activity;
	private final int offset;

	GroupHonorsCallback(HonorActivity activity, int offset) {
		this.activity = activity;
		this.offset = offset;
	}

	@Override
	public void onResponse(int action, int httpCode, int status, String msg, JSONObject result) {
		if (activity.isFinishing() || offset != activity.offset) {
			return;
		}
		activity.setLoadViewVisibleOrGone(false);
		activity.listView.stopLoadMore();
		HonorResult honors = null;
		if (action == 4 && status == 0 && result != null) {
			honors = JSON.parseObject(result.toString(), HonorResult.class);
		}
		activity.showHonorData(honors);
	}
}
