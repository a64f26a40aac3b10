package com.renvenix.golo3.cargroup.activity;

import android.text.TextUtils;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

/**
 * "Reload" on the empty list of an event's new messages: they are asked for again.
 */
class ReloadDataListener implements View.OnClickListener {

	private final ShareNewMessageActivity activity;

	ReloadDataListener(ShareNewMessageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.setLoadViewVisibleOrGone(true);
		Map<String, String> params = new HashMap<String, String>();
		params.put("ring", activity.ringType);
		if (!TextUtils.isEmpty(activity.postId)) {
			params.put("post_id", activity.postId);
		}
		activity.eventLogic.requestEventMessages(params);
	}
}
