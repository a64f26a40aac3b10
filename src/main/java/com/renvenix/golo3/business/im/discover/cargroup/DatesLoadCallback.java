package com.renvenix.golo3.business.im.discover.cargroup;

import com.renvenix.golo3.interfaces.im.group.model.GroupLikeUser;
import com.renvenix.golo3.six.interfaces.BaseInterface.HttpResponseEntityCallBack;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.List;

/**
 * The users who liked arrived: they go into the cached list of their kind (the one
 * getCachedList returns) and the listeners hear event 6 (list updated).
 */
class DatesLoadCallback implements HttpResponseEntityCallBack<JSONObject> {

	final GroupRankRequest request;
	final List<GroupLikeUser> list;

	DatesLoadCallback(GroupRankRequest request, List<GroupLikeUser> list) {
		this.request = request;
		this.list = list;
	}

	@Override
	public void onResponse(int code, String msg, JSONObject data) {
		if (code == 0 && data != null) {
			JSONArray array = data.optJSONArray("list");
			if (array != null) {
				List<GroupLikeUser> users = request.parseEntities(array);
				if (users != null) {
					synchronized (list) {
						list.clear();
						list.addAll(users);
					}
				}
			}
		}
		request.notifyListUpdated();
	}
}
