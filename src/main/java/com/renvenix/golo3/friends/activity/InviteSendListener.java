package com.renvenix.golo3.friends.activity;

import android.content.Intent;
import android.net.Uri;

import com.renvenix.golo3.interfaces.im.friends.model.MobileEntity;
import com.renvenix.golo3.view.EditDialog;

import java.util.List;

/**
 * "Send" in the invite dialog of the phone contacts: the SMS app opens with the typed invitation
 * to the contacts who are no users (those picked on the select screen when there were too many).
 */
class InviteSendListener implements EditDialog.InviteDialogListener {

	private final PhoneFriendsActivity activity;

	InviteSendListener(PhoneFriendsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void sendInviteSms() {
		activity.inviteDialog.dismiss();
		List<MobileEntity> targets = activity.inviteDone ? activity.inviteResults : activity.inviteList;
		if (targets == null || targets.isEmpty()) {
			return;
		}
		StringBuilder numbers = new StringBuilder();
		for (MobileEntity mobile : targets) {
			if (numbers.length() > 0) {
				numbers.append(';');
			}
			numbers.append(mobile.getMobile());
		}
		Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + numbers));
		intent.putExtra("sms_body", activity.inviteDialog.getEditText());
		activity.startActivity(intent);
	}

	@Override
	public void dismissDialog() {
		activity.inviteDialog.dismiss();
	}
}
