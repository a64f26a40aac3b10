/*
 * Reports the result of sharing a car after a join request was agreed. The loading view is hidden,
 * and code 0 picks the success toast while any other code picks the failure toast.
 */
package com.renvenix.golo3.cargroup.fragment;

import android.widget.Toast;

import com.renvenix.golo3.R;
import com.renvenix.golo3.interfaces.im.group.model.GroupFriendNotice;
import com.renvenix.golo3.six.interfaces.BaseInterface;

import org.json.JSONObject;

/**
 * The car was shared with the group of the request: the outcome is told.
 */
class ShareCarCallback implements BaseInterface.HttpResponseEntityCallBack<JSONObject> {

	private final CarGroupNewFriendFragment fragment;
	private final GroupFriendNotice friend;

	ShareCarCallback(CarGroupNewFriendFragment fragment, GroupFriendNotice friend) {
		this.fragment = fragment;
		this.friend = friend;
	}

	@Override
	public void onResponse(int code, String msg, JSONObject data) {
		// Nothing is done once the fragment is detached, because the toast needs its activity.
		if (!fragment.isAdded()) {
			return;
		}
		fragment.showLoadView(false);
		Toast.makeText(fragment.getActivity(), code == 0 ? R.string.share_send_success : R.string.share_send_failure,
				Toast.LENGTH_SHORT).show();
	}
}
