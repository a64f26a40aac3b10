package com.renvenix.golo3.cargroup.fragment;

import android.widget.Toast;

import com.renvenix.golo3.R;
import com.renvenix.golo3.six.interfaces.BaseInterface;

import org.json.JSONObject;

/**
 * A field of the group was changed on the server: the group is shown anew; a failure is told.
 */
class GroupFieldUpdateCallback implements BaseInterface.HttpResponseEntityCallBack<JSONObject> {

	final CarGroupInfoFragment fragment;

	GroupFieldUpdateCallback(CarGroupInfoFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResponse(int code, String msg, JSONObject data) {
		if (!fragment.isAdded()) {
			return;
		}
		fragment.showLoading(false);
		if (code == 0) {
			done();
			fragment.refreshGroupInfo();
		} else {
			Toast.makeText(fragment.getActivity(), msg == null ? fragment.getString(R.string.toast_failed) : msg,
					Toast.LENGTH_SHORT).show();
		}
	}

	/** What the change shows at once, before the group is fetched again. */
	void done() {
	}
}
