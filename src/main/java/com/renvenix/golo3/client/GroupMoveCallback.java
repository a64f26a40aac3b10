/*
 * Reply handler for the move request. On success it shows a toast and finishes the screen with
 * RESULT_OK; on failure it shows a toast.
 */
package com.renvenix.golo3.client;

import android.app.Activity;
import android.widget.Toast;

import com.renvenix.golo3.R;
import com.renvenix.golo3.six.interfaces.BaseInterface;
import com.renvenix.golo3.tools.AppManager;

import org.json.JSONObject;

/**
 * The customer was moved to the picked group: the screen closes with RESULT_OK; a failure is
 * shown.
 */
class GroupMoveCallback implements BaseInterface.HttpResponseEntityCallBack<JSONObject> {

	private final SellerChangeGroupActivity activity;

	GroupMoveCallback(SellerChangeGroupActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(int resultCode, String content, JSONObject data) {
		// A reply that arrives after the screen began closing is ignored.
		if (activity.isFinishing()) {
			return;
		}
		if (resultCode == 0) {
			Toast.makeText(activity, R.string.seller_do_right, Toast.LENGTH_SHORT).show();
			activity.setResult(Activity.RESULT_OK);
			AppManager.getInstance().finishActivity(activity);
		} else {
			// The server's text is used unless it is null or empty, which falls back to
			// operation_failure; the screen stays open so another group can be picked.
			Toast.makeText(activity, content != null && content.length() > 0 ? content : activity.getString(R.string.operation_failure),
					Toast.LENGTH_SHORT).show();
		}
	}
}
