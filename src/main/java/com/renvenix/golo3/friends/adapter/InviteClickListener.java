package com.renvenix.golo3.friends.adapter;

import android.view.View;

import com.renvenix.golo3.interfaces.im.friends.model.MobileEntity;

/**
 * "Invite" on a phone contact who is no golo user: the number becomes the SMS recipient and the
 * invite dialog opens (its send action is PhoneAdapter.sendInviteSms).
 */
class InviteClickListener implements View.OnClickListener {

	private final PhoneAdapter adapter;
	private final MobileEntity mobile;

	InviteClickListener(PhoneAdapter adapter, MobileEntity mobile) {
		this.adapter = adapter;
		this.mobile = mobile;
	}

	@Override
	public void onClick(View v) {
		adapter.phoneNumber = mobile.getMobile();
		adapter.inviteDialog.show();
	}
}
