package com.renvenix.golo3.business.im.discover.cargroup;

import com.renvenix.golo3.interfaces.map.model.RankInfo;
import com.renvenix.golo3.six.interfaces.BaseInterface.HttpResponseEntityCallBack;

import org.json.JSONObject;

import java.util.List;

/**
 * Answer of a like on a car rank: the like was shown at once; a refused like is taken back and
 * the listeners hear event 8 "fail" with the list.
 */
class RankInfoSupportCallback implements HttpResponseEntityCallBack<JSONObject> {

	final GroupRankRequest request;
	final RankInfo entity;
	final List<RankInfo> list;

	RankInfoSupportCallback(GroupRankRequest request, RankInfo entity, List<RankInfo> list) {
		this.request = request;
		this.entity = entity;
		this.list = list;
	}

	@Override
	public void onResponse(int code, String msg, JSONObject data) {
		if (code == 0) {
			return;
		}
		entity.setIsSupport(false);
		entity.setSupport_count(takeBackLike(entity.getSupport_count()));
		request.fireEvent(8, "fail", list);
	}

	/** Takes back the like that the request added to the count text. */
	static String takeBackLike(String count) {
		return count == null || count.length() <= 1 ? "0" : count.substring(0, count.length() - 1);
	}
}
