package com.renvenix.golo3.event;

import android.widget.Toast;

import com.renvenix.golo3.R;
import com.renvenix.golo3.business.event.logic.ActivityLogic;
import com.renvenix.golo3.tools.MessageListener;

/**
 * Answers for the apply / chat list: 22 and 21 a page of events ("suc") or a failure ("fal",
 * message); 20 a reply was posted; 23 and 33 the comments changed and 4401 a friend changed
 * (the list is shown again). Everything is handed to the screen's thread.
 */
class GroupMessageListener implements MessageListener {

	private final GroupListActivity activity;

	GroupMessageListener(GroupListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onMessageReceive(final Object sender, final int msgId, final Object... args) {
		activity.uiHandler.post(new Runnable() {
			@Override
			public void run() {
				handle(msgId, args);
			}
		});
	}

	private void handle(int msgId, Object... args) {
		if (activity.isFinishing()) {
			return;
		}
		boolean success = args != null && args.length > 0 && "suc".equals(args[0]);
		String message = args != null && args.length > 1 && args[1] instanceof String ? (String) args[1] : null;
		switch (msgId) {
		case ActivityLogic.EVT_GROUP_APPLY:
		case ActivityLogic.EVT_GROUP_CHAT:
			if (success) {
				activity.events = msgId == ActivityLogic.EVT_GROUP_APPLY ? activity.activityLogic.groupApplyEvents
						: activity.activityLogic.groupChatEvents;
				activity.showEvent();
			} else {
				Toast.makeText(activity, message != null && message.length() > 0 ? message
						: activity.getString(R.string.load_data_failed), Toast.LENGTH_SHORT).show();
			}
			break;
		case ActivityLogic.EVT_COMMENT_POSTED:
			Toast.makeText(activity, success ? activity.getString(R.string.maintenance_reply_suc)
					: (message != null && message.length() > 0 ? message : activity.getString(R.string.load_data_failed)),
					Toast.LENGTH_SHORT).show();
			if (success && activity.events != null) {
				activity.showEvent();
			}
			break;
		default:
			if (activity.events != null) {
				activity.showEvent();
			}
			break;
		}
	}
}
