package com.renvenix.golo3.friends.activity;

import android.content.Intent;
import android.widget.Toast;

import com.renvenix.golo3.R;
import com.renvenix.golo3.self.activities.InformationAty;
import com.renvenix.golo3.six.interfaces.BaseInterface;
import com.renvenix.golo3.tools.AppManager;

import org.json.JSONObject;

/**
 * The user whose id was scanned: that user's profile card opens (to add the friend from there);
 * an unknown id says the scan failed. The scanner closes either way.
 */
class ScannedUserCallback implements BaseInterface.HttpResponseEntityCallBack<JSONObject> {

	final QRScanActivity activity;

	ScannedUserCallback(QRScanActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(int code, String msg, JSONObject data) {
		String userId = data == null ? null : data.optString("user_id", null);
		if (code == 0 && userId != null && userId.length() > 0) {
			Intent intent = new Intent(activity, InformationAty.class);
			intent.putExtra("INFOMATION_SKIP_TARGET_KEY", userId);
			intent.putExtra("INFOMATION_SKIP_TYPE_KEY", "1");
			activity.startActivity(intent);
		} else {
			Toast.makeText(activity, activity.getString(R.string.toast_scan_failed), Toast.LENGTH_SHORT).show();
		}
		AppManager.getInstance().finishActivity(activity);
	}
}
