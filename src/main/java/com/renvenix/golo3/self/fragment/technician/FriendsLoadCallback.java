package com.renvenix.golo3.self.fragment.technician;

import android.view.View;

import com.renvenix.golo3.interfaces.im.friends.model.ContactEntity;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;
import com.renvenix.golo3.tools.StringUtils;

import java.util.List;

/**
 * The reloaded friend list: once the technician is among the friends, the add button goes and
 * the call button shows (when a mobile is known).
 */
class FriendsLoadCallback implements HttpResponseEntityCallBack<List<ContactEntity>> {

	private final TechnicianBaseFragment fragment;

	FriendsLoadCallback(TechnicianBaseFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResponse(int action, int httpCode, int status, String msg, List<ContactEntity> result) {
		if (fragment.getActivity() == null || action != 4 || status != 0 || result == null) {
			return;
		}
		for (ContactEntity contact : result) {
			if (contact != null && fragment.targetId != null && fragment.targetId.equals(contact.getContactId())) {
				fragment.addFriendButton.setVisibility(View.GONE);
				if (fragment.technicianInfo != null && !StringUtils.isEmpty(fragment.technicianInfo.getMobile())) {
					fragment.callButton.setVisibility(View.VISIBLE);
				}
				return;
			}
		}
	}
}
