package com.renvenix.golo3.business.im.discover.cargroup;

import com.renvenix.golo3.interfaces.im.group.model.GroupRankEntity;
import com.renvenix.golo3.six.interfaces.BaseInterface.HttpResponseEntityCallBack;

import org.json.JSONObject;

import java.util.List;

/**
 * Answer of a like on a car-group rank: a refused like is taken back and the listeners hear
 * event 8 "fail" with the list.
 */
class GroupRankSupportCallback implements HttpResponseEntityCallBack<JSONObject> {

	final GroupRankRequest request;
	final GroupRankEntity entity;
	final List<GroupRankEntity> list;

	GroupRankSupportCallback(GroupRankRequest request, GroupRankEntity entity, List<GroupRankEntity> list) {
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
		entity.setSupport_count(RankInfoSupportCallback.takeBackLike(entity.getSupport_count()));
		request.fireEvent(8, "fail", list);
	}
}
