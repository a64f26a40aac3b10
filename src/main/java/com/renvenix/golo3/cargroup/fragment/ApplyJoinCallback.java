/*
 * Handles the server's answer to a join application for CarGroupInfoFragment: the popup is closed
 * first, and only action 4 with status 0 counts as success. Success runs done() and then fetches
 * the group again, while CancelApplyCallback reuses this whole flow and overrides only done().
 */
package com.renvenix.golo3.cargroup.fragment;

import android.widget.Toast;

import com.renvenix.golo3.R;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;

import org.json.JSONObject;

/**
 * The application to join the group was sent: the button now offers cancelling it; a failure is
 * told.
 */
class ApplyJoinCallback implements HttpResponseEntityCallBack<JSONObject> {

	final CarGroupInfoFragment fragment;

	ApplyJoinCallback(CarGroupInfoFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResponse(int action, int httpCode, int status, String msg, JSONObject result) {
		// An answer that arrives after the fragment left its activity is dropped, because the
		// toast and getString need that activity.
		if (!fragment.isAdded()) {
			return;
		}
		if (fragment.popupWindow != null) {
			fragment.popupWindow.dismiss();
		}
		if (action == 4 && status == 0) {
			done();
			fragment.refreshGroupInfo();
		} else {
			Toast.makeText(fragment.getActivity(), msg == null ? fragment.getString(R.string.toast_failed) : msg,
					Toast.LENGTH_SHORT).show();
		}
	}

	void done() {
		fragment.isApplying = true;
		fragment.applyButton.setText(R.string.cargroup_infomation_cancel_apply);
		Toast.makeText(fragment.getActivity(), R.string.outof_group_apply_success, Toast.LENGTH_SHORT).show();
	}
}
