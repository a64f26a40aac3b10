package com.renvenix.golo3.cargroup.activity;

import android.widget.Toast;

import com.renvenix.golo3.R;
import com.renvenix.golo3.six.interfaces.BaseInterface.HttpResponseEntityCallBack;
import com.renvenix.golo3.view.LoadingDialog;

import org.json.JSONObject;

/**
 * The answer to appointing the chosen member a manager: on success the members are loaded again
 * (the new manager moves up); otherwise the failure is told.
 */
class ManagerCommitCallback implements HttpResponseEntityCallBack<JSONObject> {

	final GroupMemberAty activity;

	ManagerCommitCallback(GroupMemberAty activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(int code, String msg, JSONObject data) {
		LoadingDialog.dismiss(activity);
		if (code == 0) {
			activity.loadMembers(activity.getIntent().getStringExtra("group_id"));
		} else {
			Toast.makeText(activity, msg != null && msg.length() > 0 ? msg : activity.getString(R.string.operation_failure),
					Toast.LENGTH_SHORT).show();
		}
	}
}
