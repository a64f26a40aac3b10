package com.renvenix.golo3.map.fragment;

import com.renvenix.golo3.diag.ConfirmDialog2;
import com.renvenix.golo3.interfaces.map.model.LBSOnroadUserInfo;

/** "Ask him to share his position?" confirmed: the request goes to the friend with the hint shown. */
class ShareDialogListener implements ConfirmDialog2.confirmClickInterface {

	private final FindOnRoadFragment fragment;
	private final LBSOnroadUserInfo user;
	private final String hint;

	ShareDialogListener(FindOnRoadFragment fragment, LBSOnroadUserInfo user, String hint) {
		this.fragment = fragment;
		this.user = user;
		this.hint = hint;
	}

	@Override
	public void onClickYes() {
		fragment.findInterface.shareLocationOnroadNew(fragment.friendsLogic.getNickName(), user.getSn(),
				user.getUser_id(), hint);
	}
}
