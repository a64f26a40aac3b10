package com.renvenix.golo3.setting.activity;

import com.renvenix.golo3.interfaces.im.mine.model.PrivacyInfo;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;

import org.json.JSONObject;

/**
 * The privacy settings from the server: shown on the screen (the switches' listeners are already
 * bound, so the flags loaded here are not marked changed afterwards) and kept as the local copy.
 */
class PrivacyLoadCallback implements HttpResponseEntityCallBack<JSONObject> {

	private final PrivacySettingActivity activity;

	PrivacyLoadCallback(PrivacySettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(int action, int httpCode, int status, String msg, JSONObject result) {
		if (activity.isFinishing() || action != 4 || status != 0 || result == null) {
			return;
		}
		PrivacyInfo info = new PrivacyInfo();
		info.setIs_verify(result.optString("is_verify", null));
		info.setFind_by_tel(result.optString("find_by_tel", null));
		info.setFind_by_mail(result.optString("find_by_mail", null));
		info.setFind_by_car(result.optString("find_by_car", null));
		info.setCar_local(result.optString("car_local", null));
		info.setFind_by_sn(result.optString("find_by_sn", null));
		info.setFind_by_uname(result.optString("find_by_uname", null));
		info.setCar_verify(result.optString("car_verify", null));
		info.setG_friend(result.optString("g_friend", null));
		info.setShow_all(result.optString("show_all", null));
		info.setStealth_strange(result.optString("stealth_strange", null));
		activity.applyPrivacyInfo(info);
		activity.isVerifyChanged = false;
		activity.findByTelChanged = false;
		activity.findByCarChanged = false;
		activity.findByMailChanged = false;
		activity.carLocalChanged = false;
		activity.findByUnameChanged = false;
		activity.findBySnChanged = false;
		activity.carVerifyChanged = false;
		activity.showAllChanged = false;
		activity.stealthStrangeChanged = false;
		activity.groupFriendChanged = false;
		// the local copy is what the server holds, not the screen's defaults for what it does not
		activity.privacyLogic.savePrivacyInfo(info);
	}
}
