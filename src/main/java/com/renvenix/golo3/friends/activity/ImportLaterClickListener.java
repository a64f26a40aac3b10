package com.renvenix.golo3.friends.activity;

import android.app.Dialog;
import android.view.View;

import com.renvenix.golo3.business.im.mine.logic.UserLogic;
import com.renvenix.golo3.tools.ServiceLocator;
import com.renvenix.golo3.tools.SharedPreferencesUtil;

/**
 * "Later" in the import-contacts dialog: the dialog closes and is not offered to this user
 * again.
 */
class ImportLaterClickListener implements View.OnClickListener {

	final MyFriendsFragment fragment;
	final Dialog dialog;

	ImportLaterClickListener(MyFriendsFragment fragment, Dialog dialog) {
		this.fragment = fragment;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		SharedPreferencesUtil.getInstance().putBoolean(fragment.context,
				"MOBILE_IMPORT" + ServiceLocator.get(UserLogic.class).getUserId(), false);
	}
}
