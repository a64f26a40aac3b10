/*
 * Removes a friend from the track list by long press: after confirmation, the ids of every other
 * friend are joined and sent through sendAddRequest, so the saved list simply leaves out the
 * pressed one; the shown row is removed only later, by TrackListSaveCallback reading index.
 */
package com.renvenix.golo3.setting.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;

import com.renvenix.golo3.R;

/**
 * A long press on a friend asks whether to take that friend off the list; on "confirm" the list
 * of the other friends' ids is saved (AddCarGroupNoticeActivity.sendAddRequest).
 */
class TrackFriendLongClickListener implements AdapterView.OnItemLongClickListener {

	private final AddCarGroupNoticeActivity activity;

	TrackFriendLongClickListener(AddCarGroupNoticeActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
		// A position outside friendList returns false, so the long press is not consumed.
		if (position < 0 || position >= activity.friendList.size()) {
			return false;
		}
		new AlertDialog.Builder(activity)
				.setMessage(R.string.delete_opr_str)
				.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						activity.index = position;
						StringBuilder sb = new StringBuilder();
						// For friends with ids A, B, C and position 1 this builds "A,C"; a
						// one-friend list gives an empty string.
						for (int i = 0; i < activity.friendList.size(); i++) {
							if (i != position) {
								if (sb.length() > 0) {
									sb.append(',');
								}
								sb.append(activity.friendList.get(i).getUserId());
							}
						}
						activity.selectedIds = sb.toString();
						activity.sendAddRequest(activity.selectedIds);
					}
				})
				.setNegativeButton(R.string.cancel, null)
				.show();
		return true;
	}
}
