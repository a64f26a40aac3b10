package com.renvenix.golo3.map.fragment;

import android.widget.Toast;

import com.renvenix.golo3.R;
import com.renvenix.golo3.interfaces.im.mine.model.UserInfo;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;

/**
 * The owner's user info that the share texts need: kept on the fragment, then the share menu
 * opens; without it the share cannot be built and a failure is shown.
 */
class UserInfoCallback implements HttpResponseEntityCallBack<UserInfo> {

	private final RecordListFragment fragment;

	UserInfoCallback(RecordListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResponse(int action, int httpCode, int status, String msg, UserInfo result) {
		if (!fragment.isAdded()) {
			return;
		}
		if (action == 4 && status == 0 && result != null) {
			fragment.userInfo = result;
			fragment.showShareMenu();
		} else {
			Toast.makeText(fragment.context, msg != null ? msg : fragment.getString(R.string.string_failed),
					Toast.LENGTH_SHORT).show();
		}
	}
}
