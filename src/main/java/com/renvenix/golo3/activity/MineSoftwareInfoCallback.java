package com.renvenix.golo3.activity;

import android.view.View;
import android.widget.TextView;

import com.renvenix.golo3.R;
import com.renvenix.golo3.config.AppConfig;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;

import org.json.JSONObject;

/**
 * The latest software version on the server: when it is newer than the one installed, the
 * "software settings" row of the mine tab shows its alert dot; otherwise the dot goes.
 */
class MineSoftwareInfoCallback implements HttpResponseEntityCallBack<JSONObject> {

	private final MineMainFragment fragment;

	MineSoftwareInfoCallback(MineMainFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResponse(int action, int httpCode, int status, String msg, JSONObject result) {
		if (!fragment.isAdded() || action != 4 || status != 0 || result == null) {
			return;
		}
		String latest = result.optString("version", result.optString("version_no", ""));
		TextView alert = fragment.findUnreadAlert(R.id.layout_all_software_setting);
		if (alert != null) {
			alert.setVisibility(isNewer(latest, AppConfig.versionName) ? View.VISIBLE : View.GONE);
		}
	}

	/** Dotted version numbers compared part by part ("2.10" is newer than "2.9"). */
	static boolean isNewer(String latest, String current) {
		if (latest == null || latest.length() == 0 || current == null) {
			return false;
		}
		String[] a = latest.replaceAll("[^0-9.]", "").split("\\.");
		String[] b = current.replaceAll("[^0-9.]", "").split("\\.");
		for (int i = 0; i < Math.max(a.length, b.length); i++) {
			int x = i < a.length && a[i].length() > 0 ? Integer.parseInt(a[i]) : 0;
			int y = i < b.length && b[i].length() > 0 ? Integer.parseInt(b[i]) : 0;
			if (x != y) {
				return x > y;
			}
		}
		return false;
	}
}
