/*
 * Handles the server reply to sharing a car with one friend. On success it merges the shared items
 * and fences into the activity's shareDataList, persists them through saveShareData and closes
 * with a summary toast. On failure it leaves the list untouched.
 */
package com.renvenix.golo3.car.vehicle.activity;

import android.app.Activity;
import android.widget.Toast;

import com.renvenix.golo3.R;
import com.renvenix.golo3.interfaces.car.archives.model.ShareData;
import com.renvenix.golo3.six.interfaces.BaseInterface;

import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The car was shared with the friend: the friend's share (items and fences) is stored on the car, what was shared
 * is shown, and the screen closes with RESULT_OK. A failure shows the message.
 */
class ShareResultCallback implements BaseInterface.HttpResponseEntityCallBack<JSONObject> {

	private final ShareCarActivity activity;
	/**
	 * This value is stored as the friend's share_fence. ShareToWhoEFenceCallback splits it on
	 * commas to decide which fences start ticked.
	 */
	private final String shareModule;
	private final String shareFence;

	ShareResultCallback(ShareCarActivity activity, String shareModule, String shareFence) {
		this.activity = activity;
		this.shareModule = shareModule;
		this.shareFence = shareFence;
	}

	@Override
	public void onResponse(int code, String msg, JSONObject data) {
		// A reply that arrives after the screen has started closing is dropped, so no toast is
		// shown and no share is stored.
		if (activity.isFinishing()) {
			return;
		}
		if (code != 0) {
			Toast.makeText(activity, msg != null ? msg : activity.getString(R.string.string_failed), Toast.LENGTH_SHORT).show();
			return;
		}
		if (activity.shareDataList == null) {
			activity.shareDataList = new ArrayList<ShareData>();
		}
		// Looks for this friend's entry and skips entries with a null sharer id. The loop doesn't
		// break, so if sharer ids are duplicated, the last match is the one updated.
		ShareData share = null;
		for (ShareData existing : activity.shareDataList) {
			if (existing.getSharer_id() != null && existing.getSharer_id().equals(activity.friendId)) {
				share = existing;
			}
		}
		// On a first share with this friend, a new entry is appended. This adds at most one entry
		// per friend each time the callback runs.
		if (share == null) {
			share = new ShareData();
			share.setSharer_id(activity.friendId);
			activity.shareDataList.add(share);
		}
		share.setShare_item(shareModule);
		share.setShare_fence(shareFence);
		// Saving happens before the toast and finish, so the updated share is stored even though
		// the screen closes right after.
		activity.saveShareData();
		String text = activity.buildShareText(shareModule, shareFence);
		// If buildShareText returns an empty summary, the generic success text is shown instead.
		Toast.makeText(activity, text.length() > 0 ? text : activity.getString(R.string.share_success), Toast.LENGTH_SHORT).show();
		activity.setResult(Activity.RESULT_OK);
		activity.finish();
	}
}
