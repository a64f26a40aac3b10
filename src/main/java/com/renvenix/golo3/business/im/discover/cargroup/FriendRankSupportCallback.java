package com.renvenix.golo3.business.im.discover.cargroup;

import com.renvenix.golo3.interfaces.im.friends.model.FriendsRankEntity;
import com.renvenix.golo3.six.interfaces.BaseInterface.HttpResponseEntityCallBack;

import org.json.JSONObject;

import java.util.List;

/**
 * Answer of a like on a friend rank: a refused like is taken back (one like less) and the
 * listeners hear event 8 "fail" with the list.
 */
class FriendRankSupportCallback implements HttpResponseEntityCallBack<JSONObject> {

	final GroupRankRequest request;
	final FriendsRankEntity entity;
	final List<FriendsRankEntity> list;

	FriendRankSupportCallback(GroupRankRequest request, FriendsRankEntity entity, List<FriendsRankEntity> list) {
		this.request = request;
		this.entity = entity;
		this.list = list;
	}

	@Override
	public void onResponse(int code, String msg, JSONObject data) {
		if (code == 0) {
			return;
		}
		entity.setILike(false);
		try {
			entity.setCount(String.valueOf(Math.max(0, Integer.parseInt(entity.getCount()) - 1)));
		} catch (NumberFormatException e) {
			// a count that is no number stays as it is
		}
		request.fireEvent(8, "fail", list);
	}
}
