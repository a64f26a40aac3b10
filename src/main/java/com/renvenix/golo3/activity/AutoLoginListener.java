package com.renvenix.golo3.activity;

import android.content.Intent;
import android.widget.Toast;

import com.renvenix.golo3.R;
import com.renvenix.golo3.business.im.mine.logic.MineLogic;
import com.renvenix.golo3.config.AppConfig;
import com.renvenix.golo3.tools.MessageListener;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.view.LoadingDialog;

/**
 * The automatic log-in of the splash screen (MineLogic.LOGIN with the status text and the
 * message): logged in, the index screen opens in its place; otherwise the message is told and
 * the splash screen closes.
 */
class AutoLoginListener implements MessageListener {

	private final WelcomeActivity activity;

	AutoLoginListener(WelcomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onMessageReceive(Object sender, int what, Object... args) {
		if (what != MineLogic.LOGIN || activity.isFinishing()) {
			return;
		}
		LoadingDialog.dismiss(activity);
		String status = args != null && args.length > 0 ? String.valueOf(args[0]) : null;
		String msg = args != null && args.length > 1 && args[1] != null ? String.valueOf(args[1]) : null;
		if ("0".equals(status)) {
			Intent intent = new Intent();
			intent.setClassName(AppConfig.appPackage, AppConfig.getIndexActivityName());
			activity.skipActivity(activity, intent);
		} else {
			Toast.makeText(activity, !StringUtils.isEmpty(msg) ? msg : activity.getString(R.string.area_wrong),
					Toast.LENGTH_LONG).show();
			activity.finish();
		}
	}
}
