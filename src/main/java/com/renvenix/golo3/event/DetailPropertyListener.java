/*
 * Routes notices to the event detail screen by sender: unread counts refresh its badge, a log-in
 * change reloads the detail, and event-logic results (a status word, then data) update its fields,
 * lists and adapters. Notices from other senders are ignored.
 */
package com.renvenix.golo3.event;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.renvenix.golo3.business.event.logic.ActivityLogic;
import com.renvenix.golo3.business.im.mine.logic.UserLogic;
import com.renvenix.golo3.business.unread.UnreadMsgManager;
import com.renvenix.golo3.interfaces.event.model.EventCommentInfo;
import com.renvenix.golo3.interfaces.event.model.EventInfo;
import com.renvenix.golo3.interfaces.event.model.EventUserInfo;
import com.renvenix.golo3.tools.AppManager;
import com.renvenix.golo3.tools.PropertyListener;
import com.renvenix.golo3.view.LoadingDialog;

import java.util.List;

/**
 * What the event detail hears: the event itself (9: shown, with its current tab), a change of its
 * state (17: deleted closes the screen, anything else loads it again), further pages of its
 * applicants (8) and comments (23), a comment or reply posted (20, 34: loaded again), its share
 * address (32); the unread marks of its log (1 of the unread counts); a log-in change (2).
 */
class DetailPropertyListener implements PropertyListener {

	private final ActivityDetail activity;

	DetailPropertyListener(ActivityDetail activity) {
		this.activity = activity;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onMessageReceive(Object sender, int msgId, Object... args) {
		// Notices may still arrive while the screen closes, so its views and dialogs are left
		// alone then.
		if (activity.isFinishing()) {
			return;
		}
		if (sender instanceof UnreadMsgManager) {
			activity.updateUnreadBadge();
			return;
		}
		if (sender instanceof UserLogic) {
			activity.eventLogic.loadDetail(activity.eventId);
			return;
		}
		if (!(sender instanceof ActivityLogic)) {
			return;
		}
		// Only the exact word "suc" means success; with args = {"suc"}, ok is true but data is
		// null, so case 9 still goes to fail.
		boolean ok = args != null && args.length > 0 && "suc".equals(args[0]);
		Object data = args != null && args.length > 1 ? args[1] : null;
		switch (msgId) {
		case 9:
			LoadingDialog.dismiss(activity);
			if (ok && data instanceof EventInfo) {
				activity.event = (EventInfo) data;
				activity.loadState = 1;
				ActivityDetail.access$9900(activity, activity.event);
				ActivityDetail.access$10600(activity, activity.currentTab);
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
				activity.eventLogic.loadDetail(activity.eventId);
			}
			break;
		case 8:
			// Cleared on every page answer, success or not, so the scroll and footer listeners can
			// ask for another page.
			activity.loadingMore = false;
			if (ok && data instanceof List) {
				// Each page is appended to the kept list, and the adapter then receives the whole
				// list again.
				activity.userList.addAll((List<EventUserInfo>) data);
				activity.userAdapter.setData(activity.userList);
			}
			break;
		case 23:
			activity.loadingMore = false;
			if (ok && data instanceof List) {
				activity.commentList.addAll((List<EventCommentInfo>) data);
				activity.commentAdapter.setData(activity.commentList);
			}
			break;
		case 35:
			activity.loadingMore = false;
			break;
		case 20:
		case 34:
			LoadingDialog.dismiss(activity);
			if (ok) {
				activity.eventLogic.loadDetail(activity.eventId);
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
	 * Only a non-empty string is shown; any other failure passes silently.
	 */
	private void fail(Object message) {
		if (message instanceof String && ((String) message).length() > 0) {
			Toast.makeText(activity, (String) message, Toast.LENGTH_SHORT).show();
		}
	}
}
