/*
 * Shows a member reply on the UI thread. The loading dialog closes; a non-null list goes to
 * showMembers, while null shows an operation-failure toast.
 */
package com.renvenix.golo3.cargroup.activity;

import android.widget.Toast;

import com.renvenix.golo3.R;
import com.renvenix.golo3.interfaces.im.mine.model.FriendInfo;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;
import com.renvenix.golo3.view.LoadingDialog;

import java.util.ArrayList;

/**
 * The members of the group arrived: they are listed (leaders first); a failed request is told.
 */
class MemberListCallback implements HttpResponseEntityCallBack<ArrayList<FriendInfo>> {

	final GroupMemberAty activity;

	MemberListCallback(GroupMemberAty activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(int action, int httpCode, int status, String msg, final ArrayList<FriendInfo> members) {
		// The reply may arrive off the main thread, so the dialog and view work is posted to it.
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				LoadingDialog.dismiss(activity);
				// Only null counts as failure. Action and status are not checked, and an empty
				// list is still passed on.
				if (members != null) {
					activity.showMembers(members);
				} else {
					Toast.makeText(activity, R.string.operation_failure, Toast.LENGTH_SHORT).show();
				}
			}
		});
	}
}
