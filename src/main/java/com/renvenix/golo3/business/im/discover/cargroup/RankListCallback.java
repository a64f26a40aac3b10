package com.renvenix.golo3.business.im.discover.cargroup;

import com.renvenix.golo3.interfaces.im.group.model.GroupRankEntity;
import com.renvenix.golo3.six.interfaces.BaseInterface.HttpResponseEntityCallBack;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.List;

/**
 * A rank list arrived: the car-group ranks of its "list" replace groupRanks and the listeners
 * hear event 6 (list updated); a failed request leaves the list and tells the same.
 */
class RankListCallback implements HttpResponseEntityCallBack<JSONObject> {

	final GroupRankRequest request;
	final int type;

	RankListCallback(GroupRankRequest request, int type) {
		this.request = request;
		this.type = type;
	}

	@Override
	public void onResponse(int code, String msg, JSONObject data) {
		if (code == 0 && data != null) {
			JSONArray array = data.optJSONArray("list");
			if (array != null) {
				List<GroupRankEntity> ranks = com.alibaba.fastjson.JSON.parseArray(array.toString(), GroupRankEntity.class);
				synchronized (request) {
					request.groupRanks.clear();
					if (ranks != null) {
						request.groupRanks.addAll(ranks);
					}
				}
			}
		}
		request.notifyListUpdated();
	}
}
