/*
 * Takes the gains response for the picked day. The loading dialog is dismissed first on every
 * response. An error is then toasted, and the list, or an empty one when it is null, is handed to
 * showTotal.
 */
package com.renvenix.golo3.redpacket.activity;

import android.widget.Toast;

import com.renvenix.golo3.R;
import com.renvenix.golo3.business.redpacket.model.RedPackageGainsBean;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;
import com.renvenix.golo3.view.LoadingDialog;

import java.util.ArrayList;

/**
 * The red packets gained on the chosen day: listed with their total.
 */
class GainsCallback implements HttpResponseEntityCallBack<ArrayList<RedPackageGainsBean>> {

	private final RedPackageGainsActivity activity;

	GainsCallback(RedPackageGainsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(int action, int httpCode, int status, String msg, ArrayList<RedPackageGainsBean> result) {
		LoadingDialog.dismiss(activity);
		if (activity.isFinishing()) {
			return;
		}
		// Only action 4 with status 0 counts as success. Otherwise msg is toasted, or
		// load_data_failed when msg is empty, but a returned list is still shown.
		if (action != 4 || status != 0) {
			Toast.makeText(activity, msg != null && msg.length() > 0 ? msg : activity.getString(R.string.load_data_failed),
					Toast.LENGTH_SHORT).show();
		}
		activity.gainsList = result != null ? result : new ArrayList<RedPackageGainsBean>();
		activity.showTotal();
	}
}
