/*
 * Reacts only to event 21. It rebuilds the activity's repair map, repair list and user map from
 * the reply, attaches or refreshes the list adapter, and then starts a user-info load for each
 * sender missing from the user map.
 */
package com.renvenix.golo3.car.maintenance.activity;

import android.widget.Toast;

import com.renvenix.golo3.R;
import com.renvenix.golo3.interfaces.car.maintenance.model.RepairInfo;
import com.renvenix.golo3.interfaces.car.maintenance.model.RepairListInfo;
import com.renvenix.golo3.interfaces.im.mine.model.UserInfo;
import com.renvenix.golo3.tools.MessageListener;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The user's repair messages arrived (event 21 of RepairLogic): the list is shown, and the
 * senders the reply did not describe are asked for one by one.
 */
class RepairMessagesListener implements MessageListener {

	private final ShareMessageActivity activity;

	RepairMessagesListener(ShareMessageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoaded(int what, Object object, boolean success) {
		if (what != 21 || activity.isFinishing()) {
			return;
		}
		activity.setLoadViewVisibleOrGone(false, R.string.string_loading);
		if (!success || !(object instanceof RepairListInfo)) {
			Toast.makeText(activity, R.string.load_data_failed, Toast.LENGTH_SHORT).show();
			return;
		}
		RepairListInfo list = (RepairListInfo) object;
		// The map is cleared before it is filled, so requests absent from this reply disappear.
		// The list is then a copy of the map's values in the map's iteration order.
		activity.repairInfoMap.clear();
		if (list.getRepairInfos() != null) {
			activity.repairInfoMap.putAll(list.getRepairInfos());
		}
		activity.repairInfos = new ArrayList<RepairInfo>(activity.repairInfoMap.values());
		// The reply's user map is copied, so the additions below do not change it.
		activity.userInfos = list.getUsersMap() == null ? new HashMap<String, UserInfo>()
				: new HashMap<String, UserInfo>(list.getUsersMap());
		if (activity.adapter == null) {
			activity.adapter = activity.new ShareAdapter();
			activity.listView.setAdapter(activity.adapter);
		} else {
			activity.adapter.notifyDataSetChanged();
		}
		long refreshTime = System.currentTimeMillis();
		for (RepairInfo info : activity.repairInfos) {
			String uid = info.getUid();
			// A null placeholder is stored before loading, so a sender with several requests is
			// asked for only once. All loads of this pass share one refresh time.
			if (uid != null && !activity.userInfos.containsKey(uid)) {
				activity.userInfos.put(uid, null);
				activity.loadUserInfo(uid, refreshTime);
			}
		}
	}
}
