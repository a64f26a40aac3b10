/*
 * Waits for the answer about the event's group, then either launches the chat intent it was given
 * or toasts the server message, falling back to a generic failure text when the message is null.
 */
package com.renvenix.golo3.event;

import android.content.Intent;
import android.widget.Toast;

import com.renvenix.golo3.R;
import com.renvenix.golo3.interfaces.im.group.model.GroupInfo;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;
import com.renvenix.golo3.view.LoadingDialog;

/**
 * The event's group answered: its chat opens; without an answer the failure is told.
 */
class GroupInfoCallback implements HttpResponseEntityCallBack<GroupInfo> {

	private final ActivityDetail activity;
	private final Intent chatIntent;

	GroupInfoCallback(ActivityDetail activity, Intent chatIntent) {
		this.activity = activity;
		this.chatIntent = chatIntent;
	}

	@Override
	public void onResponse(int action, int httpCode, int status, String msg, GroupInfo result) {
		// Closed before either branch, so the spinner never outlives the answer.
		LoadingDialog.dismiss(activity);
		if (action == 4 && status == 0) {
			activity.startActivity(chatIntent);
		} else {
			Toast.makeText(activity, msg == null ? activity.getString(R.string.toast_failed) : msg, Toast.LENGTH_SHORT).show();
		}
	}
}
