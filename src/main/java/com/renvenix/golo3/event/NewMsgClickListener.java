package com.renvenix.golo3.event;

import android.content.Intent;
import android.view.View;

import com.renvenix.golo3.cargroup.activity.ShareNewMessageActivity;

/**
 * The "n new messages" bar of the event share tab: opens the new event messages.
 */
class NewMsgClickListener implements View.OnClickListener {

	private final EventLogsFragment fragment;

	NewMsgClickListener(EventLogsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		v.setVisibility(View.GONE);
		Intent intent = new Intent(fragment.getActivity(), ShareNewMessageActivity.class);
		intent.putExtra("ring", "24");
		intent.putExtra("event_type", 1);
		fragment.startActivity(intent);
	}
}
