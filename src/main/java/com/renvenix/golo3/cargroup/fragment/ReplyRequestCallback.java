package com.renvenix.golo3.cargroup.fragment;

import android.widget.Toast;

import com.renvenix.golo3.R;
import com.renvenix.golo3.six.interfaces.BaseInterface;

import org.json.JSONObject;

/**
 * The answer to a join request went through: the requests are fetched again, and a user with a
 * car who agreed is offered to share the car with the group; a failure is told.
 */
class ReplyRequestCallback implements BaseInterface.HttpResponseEntityCallBack<JSONObject> {

	private final CarGroupNewFriendFragment fragment;

	ReplyRequestCallback(CarGroupNewFriendFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResponse(int code, String msg, JSONObject data) {
		if (!fragment.isAdded()) {
			return;
		}
		fragment.showLoadView(false);
		if (code != 0) {
			Toast.makeText(fragment.getActivity(), msg == null ? fragment.getString(R.string.toast_failed) : msg,
					Toast.LENGTH_SHORT).show();
			return;
		}
		if (fragment.hasCars() && fragment.getView() != null) {
			fragment.showShareDialog(fragment.getView());
		}
		fragment.refreshFriends();
	}
}
