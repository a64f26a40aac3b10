package com.renvenix.golo3.friends.activity;

import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.renvenix.golo3.R;
import com.renvenix.golo3.interfaces.im.mine.model.FriendInfo;
import com.renvenix.golo3.six.interfaces.BaseInterface;
import com.renvenix.golo3.tools.AppManager;

import org.json.JSONObject;

/**
 * The person scanned for an identity check: shown in the check dialog to be confirmed; an
 * unknown person says the scan failed and the scanner closes.
 */
class FriendInfoCallback implements BaseInterface.HttpResponseEntityCallBack<JSONObject> {

	private final QRScanActivity activity;

	FriendInfoCallback(QRScanActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(int code, String msg, JSONObject data) {
		if (code == 0 && data != null) {
			activity.showFriendInfo(JSON.parseObject(data.toString(), FriendInfo.class));
		} else {
			Toast.makeText(activity, activity.getString(R.string.toast_scan_failed), Toast.LENGTH_SHORT).show();
			AppManager.getInstance().finishActivity(activity);
		}
	}
}
