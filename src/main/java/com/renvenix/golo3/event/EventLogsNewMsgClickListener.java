package com.renvenix.golo3.event;

import android.content.Intent;
import android.view.View;

import com.renvenix.golo3.cargroup.activity.ShareNewMessageActivity;

/**
 * The "n new messages" bar of an event's shares: opens the new messages of the event.
 */
class EventLogsNewMsgClickListener implements View.OnClickListener {

	private final EventLogsActivity activity;

	EventLogsNewMsgClickListener(EventLogsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		v.setVisibility(View.GONE);
		Intent intent = new Intent(activity, ShareNewMessageActivity.class);
		intent.putExtra("ring", "24");
		intent.putExtra("post_id", activity.eventId);
		intent.putExtra("event_type", 2);
		activity.startActivity(intent);
	}
}
