package com.renvenix.golo3.car.maintenance.activity;

import com.renvenix.golo3.interfaces.im.mine.model.UserInfo;

/**
 * Tap on a sender's head in the repair messages: that user's profile opens.
 */
class HeadClickListener extends UserClickListener {

	HeadClickListener(ShareMessageActivity.ShareAdapter adapter, UserInfo userInfo) {
		super(userInfo == null ? null : userInfo.getUser_id());
	}
}
