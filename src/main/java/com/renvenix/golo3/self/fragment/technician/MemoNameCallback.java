package com.renvenix.golo3.self.fragment.technician;

import android.widget.Toast;

import com.renvenix.golo3.R;
import com.renvenix.golo3.six.interfaces.BaseInterface;

import org.json.JSONObject;

/**
 * Answer to the memo name change of the technician: on success the new memo name (memoText) is
 * shown and the edit popup closes; otherwise the server's message is told.
 */
class MemoNameCallback implements BaseInterface.HttpResponseEntityCallBack<JSONObject> {

	private final TechnicianBaseFragment fragment;

	MemoNameCallback(TechnicianBaseFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResponse(int resultCode, String content, JSONObject data) {
		if (fragment.getActivity() == null) {
			return;
		}
		if (resultCode != 0) {
			Toast.makeText(fragment.getActivity(), content != null && content.length() > 0 ? content
					: fragment.getString(R.string.personal_infomation_not_right), Toast.LENGTH_SHORT).show();
			return;
		}
		fragment.memoNameText.setText(fragment.memoText);
		if (fragment.popupWindow != null && fragment.popupWindow.isShowing()) {
			fragment.popupWindow.dismiss();
		}
	}
}
