package com.renvenix.golo3.map.fragment;

import com.renvenix.golo3.R;
import com.renvenix.golo3.business.im.mine.logic.UserLogic;
import com.renvenix.golo3.business.map.logic.FindOnroadLogic;
import com.renvenix.golo3.interfaces.map.model.LBSOnroadUserInfo;
import com.renvenix.golo3.tools.MessageListener;

import java.util.List;

/**
 * The friends on the road came back (0: "suc" with them, or "empty"; 1: failed): the scan stops
 * and they go on the map. The user logging out takes them off.
 */
class OnroadMessageListener implements MessageListener {

	private final FindOnRoadFragment fragment;

	OnroadMessageListener(FindOnRoadFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	@SuppressWarnings("unchecked")
	public void onMessageReceive(Object sender, int msgId, Object... args) {
		if (fragment.getActivity() == null || fragment.scanLayout == null) {
			return;
		}
		if (sender instanceof UserLogic) {
			if (fragment.markerManager != null) {
				fragment.markerManager.hide();
			}
			fragment.onroadUsers = null;
			return;
		}
		if (!(sender instanceof FindOnroadLogic)) {
			return;
		}
		fragment.bindViews(false);
		if (msgId == 0 && args != null && args.length > 1 && args[1] instanceof List && "suc".equals(args[0])) {
			fragment.onroadUsers = (List<LBSOnroadUserInfo>) args[1];
			if (fragment.contactDao != null) {
				fragment.showOnroadUsers(fragment.onroadUsers);
			}
		} else if (msgId == 0) {
			fragment.showToast(fragment.getString(R.string.no_more_data));
		} else {
			fragment.showToast(fragment.getString(R.string.load_data_failed));
		}
	}
}
