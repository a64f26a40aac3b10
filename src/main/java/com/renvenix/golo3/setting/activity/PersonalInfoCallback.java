package com.renvenix.golo3.setting.activity;

import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.renvenix.golo3.interfaces.im.mine.model.ContactInfo;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;
import com.renvenix.golo3.view.LoadingDialog;

import org.json.JSONObject;

/**
 * The user's contact data, before the pay password is set: the phone is checked by SMS first
 * (the SMS dialog opens).
 */
class PersonalInfoCallback implements HttpResponseEntityCallBack<JSONObject> {

	private final RedEnvelopesActivity activity;

	PersonalInfoCallback(RedEnvelopesActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(int action, int httpCode, int status, String msg, JSONObject result) {
		LoadingDialog.dismiss(activity);
		if (activity.isFinishing()) {
			return;
		}
		if (action != 4 || status != 0) {
			if (msg != null && msg.length() > 0) {
				Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
			}
			return;
		}
		if (result != null) {
			activity.contactInfo = JSON.parseObject(result.toString(), ContactInfo.class);
		}
		activity.showSmsDialog();
	}
}
