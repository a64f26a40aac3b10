/*
 * Handles event-logic results for the merchant detail screen BusinessActivityDetail. Each result
 * is split into a status word and data, which are then stored in the screen's fields, appended to
 * its lists, or used to fetch the detail again. Only ActivityLogic is heard, and nothing happens
 * once the screen is finishing.
 */
package com.renvenix.golo3.event;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.renvenix.golo3.business.event.logic.ActivityLogic;
import com.renvenix.golo3.interfaces.event.model.EventCommentInfo;
import com.renvenix.golo3.interfaces.event.model.EventInfo;
import com.renvenix.golo3.interfaces.event.model.EventUserInfo;
import com.renvenix.golo3.tools.AppManager;
import com.renvenix.golo3.tools.MessageListener;
import com.renvenix.golo3.view.LoadingDialog;

import java.util.List;

/**
 * What the merchant event detail hears from the event logic: the event (9: shown, with its
 * current tab), a change of its state (17: deleted closes the screen, anything else loads it
 * again), further pages of applicants (8) and comments (23), a comment or reply posted (20, 34:
 * loaded again) and its share address (32).
 */
class EventDetailListener implements MessageListener {

	private final BusinessActivityDetail activity;

	EventDetailListener(BusinessActivityDetail activity) {
		this.activity = activity;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onMessageReceive(Object sender, int msgId, Object... args) {
		if (!(sender instanceof ActivityLogic) || activity.isFinishing()) {
			return;
		}
		// Success needs the first argument to equal "suc"; a null or empty array means failure
		// with null data.
		boolean ok = args != null && args.length > 0 && "suc".equals(args[0]);
		Object data = args != null && args.length > 1 ? args[1] : null;
		switch (msgId) {
		case 9:
			LoadingDialog.dismiss(activity);
			if (ok && data instanceof EventInfo) {
				activity.eventInfo = (EventInfo) data;
				activity.bindEventInfo(activity.eventInfo);
				// Shows the tab that was open before, now with the fresh event data.
				activity.switchTab(activity.currentTab);
			} else {
				fail(data);
			}
			break;
		case 17:
			LoadingDialog.dismiss(activity);
			if (!ok) {
				fail(data);
			} else if (args.length > 2 && "delete".equals(args[2])) {
				activity.setResult(Activity.RESULT_OK, new Intent());
				AppManager.getInstance().finishActivity(activity);
			} else {
				activity.activityLogic.getEventDetail(activity.eventId);
			}
			break;
		case 8:
			// Each page is appended to the kept list, and the adapter gets the whole list again.
			if (ok && data instanceof List) {
				activity.userList.addAll((List<EventUserInfo>) data);
				activity.userAdapter.setData(activity.userList);
			}
			break;
		case 23:
			if (ok && data instanceof List) {
				activity.commentList.addAll((List<EventCommentInfo>) data);
				activity.commentAdapter.setData(activity.commentList);
			}
			break;
		case 20:
		case 34:
			LoadingDialog.dismiss(activity);
			if (ok) {
				// A posted comment or reply is shown by fetching the whole event again rather than
				// inserting it locally.
				activity.activityLogic.getEventDetail(activity.eventId);
			} else {
				fail(data);
			}
			break;
		case 32:
			if (ok && data != null) {
				activity.shareUrl = data.toString();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Toasts the failure text only when it is a non-empty string.
	 */
	private void fail(Object message) {
		if (message instanceof String && ((String) message).length() > 0) {
			Toast.makeText(activity, (String) message, Toast.LENGTH_SHORT).show();
		}
	}
}
