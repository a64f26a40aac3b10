package com.renvenix.golo3.self.fragment.personal;

import android.widget.Toast;

import com.renvenix.golo3.R;
import com.renvenix.golo3.six.interfaces.BaseInterface;

import org.json.JSONObject;

/**
 * Answer to a saved profile field: on success the value sent (pendingValue) goes into the field
 * sent (pendingType), the profile is shown again and the edit popup closes; otherwise the
 * server's message is told.
 */
class BaseSaveCallback implements BaseInterface.HttpResponseEntityCallBack<JSONObject> {

	final PersonalBaseFragment fragment;

	BaseSaveCallback(PersonalBaseFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResponse(int resultCode, String content, JSONObject data) {
		if (fragment.activity == null || !fragment.isAdded()) {
			return;
		}
		if (resultCode != 0) {
			Toast.makeText(fragment.activity, content != null && content.length() > 0 ? content
					: fragment.activity.getString(R.string.personal_infomation_not_right), Toast.LENGTH_SHORT).show();
			return;
		}
		if (fragment.userInfo != null) {
			fragment.updateField(fragment.pendingValue, fragment.pendingType);
			fragment.showUserInfo(fragment.userInfo);
		}
		if (fragment.popupWindow != null && fragment.popupWindow.isShowing()) {
			fragment.popupWindow.dismiss();
		}
		fragment.popupWindow = null;
	}
}
