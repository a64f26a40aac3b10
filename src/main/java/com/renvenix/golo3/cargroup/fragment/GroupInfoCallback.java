/*
 * Parses the group details returned for CarGroupInfoFragment and posts them to its
 * CarGroupInfoHandler, which hides the loading view and shows them on the main thread. On failure
 * the loading view is hidden here, and the server message or a generic load failure is toasted.
 */
package com.renvenix.golo3.cargroup.fragment;

import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.renvenix.golo3.R;
import com.renvenix.golo3.interfaces.im.group.model.GroupInfo;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;

import org.json.JSONObject;

/**
 * The group's details arrived from the server: they are shown; a failure is told.
 */
class GroupInfoCallback implements HttpResponseEntityCallBack<JSONObject> {

	private final CarGroupInfoFragment fragment;

	GroupInfoCallback(CarGroupInfoFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResponse(int action, int httpCode, int status, String msg, JSONObject result) {
		if (!fragment.isAdded()) {
			return;
		}
		if (action == 4 && status == 0 && result != null) {
			// The JSON is read again with fastjson into GroupInfo and kept on the fragment, so
			// later code sees the same object the handler shows.
			fragment.groupInfo = JSON.parseObject(result.toString(), GroupInfo.class);
			fragment.uiHandler.obtainMessage(CarGroupInfoHandler.SHOW_INFO, fragment.groupInfo).sendToTarget();
		} else {
			fragment.showLoading(false);
			Toast.makeText(fragment.getActivity(), msg == null ? fragment.getString(R.string.load_data_failed) : msg,
					Toast.LENGTH_SHORT).show();
		}
	}
}
