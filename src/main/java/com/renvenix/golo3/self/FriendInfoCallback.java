package com.renvenix.golo3.self;

import com.renvenix.golo3.interfaces.im.mine.model.FriendInfo;
import com.renvenix.golo3.six.interfaces.BaseInterface;

import java.util.ArrayList;
import java.util.List;

/**
 * Friend details for the remote-diagnosis check: on success the logic's listeners get message 1
 * with [role type, remote diagnosis count].
 */
class FriendInfoCallback implements BaseInterface.HttpResponseEntityCallBack<FriendInfo> {

	private final FriendInfoLogic logic;

	FriendInfoCallback(FriendInfoLogic logic) {
		this.logic = logic;
	}

	@Override
	public void onResponse(int resultCode, String content, FriendInfo data) {
		if (resultCode != 0 || data == null) {
			return;
		}
		List<String> roleInfo = new ArrayList<String>();
		roleInfo.add(data.getRole());
		roleInfo.add(data.getDiag_count());
		logic.fireEvent(1, roleInfo);
	}
}
