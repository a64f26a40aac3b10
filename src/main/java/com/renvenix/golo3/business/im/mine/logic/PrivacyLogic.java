package com.renvenix.golo3.business.im.mine.logic;

import com.alibaba.fastjson.JSON;
import com.renvenix.golo3.interfaces.im.mine.model.PrivacyInfo;
import com.renvenix.golo3.six.config.ApplicationConfig;
import com.renvenix.golo3.tools.BaseLogic;
import com.renvenix.golo3.tools.ServiceLocator;
import com.renvenix.golo3.tools.SharedPreferencesUtil;

/**
 * The privacy settings of the logged-in user, kept on the phone per user (as the server last
 * had them): the privacy flags and the ids of the cars picked for "find me by box".
 */
public class PrivacyLogic extends BaseLogic {

	private static final String KEY_INFO = "PRIVACY_INFO";
	private static final String KEY_SELECTED_IDS = "PRIVACY_SELECTED_IDS";

	private String key(String name) {
		return name + ServiceLocator.get(UserLogic.class).getUserId();
	}

	/** The stored privacy settings, or null when none were stored yet. */
	public PrivacyInfo getPrivacyInfo() {
		String json = SharedPreferencesUtil.getInstance().getString(ApplicationConfig.context, key(KEY_INFO), null);
		return json == null ? null : JSON.parseObject(json, PrivacyInfo.class);
	}

	/** Keeps the privacy settings, in place of the ones kept before. */
	public void savePrivacyInfo(PrivacyInfo info) {
		SharedPreferencesUtil.getInstance().putString(ApplicationConfig.context, key(KEY_INFO),
				info == null ? null : JSON.toJSONString(info));
	}

	/** Keeps the ids (comma separated) of the cars picked. */
	public void saveSelectedIds(String ids) {
		SharedPreferencesUtil.getInstance().putString(ApplicationConfig.context, key(KEY_SELECTED_IDS), ids);
	}

	/** The ids of the cars picked, or null. */
	public String getSelectedIds() {
		return SharedPreferencesUtil.getInstance().getString(ApplicationConfig.context, key(KEY_SELECTED_IDS), null);
	}
}
