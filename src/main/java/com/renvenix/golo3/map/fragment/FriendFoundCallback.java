package com.renvenix.golo3.map.fragment;

import com.renvenix.golo3.interfaces.BaseCallback;
import com.renvenix.golo3.interfaces.map.model.LBSOnroadUserInfo;

import java.util.List;

/** The friend's car was found on the road: the user is offered to ask him to share his position. */
class FriendFoundCallback extends BaseCallback<List<LBSOnroadUserInfo>> {

	private final FindOnRoadFragment fragment;
	private final LBSOnroadUserInfo user;

	FriendFoundCallback(FindOnRoadFragment fragment, LBSOnroadUserInfo user) {
		this.fragment = fragment;
		this.user = user;
	}

	@Override
	public void onResult(boolean success, List<LBSOnroadUserInfo> result) {
		if (success && fragment.getActivity() != null) {
			fragment.showShareDialog(user);
		}
	}
}
