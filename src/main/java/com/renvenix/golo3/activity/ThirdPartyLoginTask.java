package com.renvenix.golo3.activity;

import com.renvenix.golo3.R;
import com.renvenix.golo3.config.AppConfig;
import com.renvenix.golo3.utils.CommonUtils;
import com.renvenix.golo3.view.LoadingDialog;

import java.util.HashMap;

/**
 * The WeChat / QQ / Weibo authorization came back (on the main thread): logs in with that
 * account (type thirdtype, its user id and token); the answer comes as the usual log-in event.
 */
class ThirdPartyLoginTask implements Runnable {

	private final LoginActivity activity;

	ThirdPartyLoginTask(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (activity.isFinishing() || activity.userLogic == null) {
			return;
		}
		LoadingDialog.showLoading(activity, R.string.loading_login);
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("thrid_type", activity.thirdtype);
		params.put("thrid_id", activity.thridId);
		params.put("thrid_token", activity.thridToken);
		params.put("lan", CommonUtils.getLanguage());
		params.put("app_id", AppConfig.appId);
		params.put("time", Long.toString(System.currentTimeMillis()));
		activity.userLogic.login(params);
	}
}
