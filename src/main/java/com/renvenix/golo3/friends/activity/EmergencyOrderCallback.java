package com.renvenix.golo3.friends.activity;

import android.app.Activity;
import android.widget.Toast;

import com.renvenix.golo3.six.interfaces.BaseInterface;
import com.renvenix.golo3.tools.AppManager;
import com.renvenix.golo3.view.LoadingDialog;

import org.json.JSONObject;

/**
 * The emergency service scanned was confirmed (or not): the server's word is shown and the
 * scanner goes back to the emergency screen, with RESULT_OK when confirmed.
 */
class EmergencyOrderCallback implements BaseInterface.HttpResponseEntityCallBack<JSONObject> {

	private final QRScanActivity activity;

	EmergencyOrderCallback(QRScanActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(int code, String msg, JSONObject data) {
		LoadingDialog.dismissLoading(activity);
		if (msg != null && msg.length() > 0) {
			Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
		}
		activity.setResult(code == 0 ? Activity.RESULT_OK : Activity.RESULT_CANCELED);
		AppManager.getInstance().finishActivity(activity);
	}
}
