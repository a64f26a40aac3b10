/*
 * Fills the recharge list from the package response. It replaces packageList and adapter on
 * RedRechargeActivity, and RechargeAmountWatcher later reads both fields to switch the checks.
 */
package com.renvenix.golo3.setting.activity;

import android.widget.Toast;

import com.renvenix.golo3.R;
import com.renvenix.golo3.interfaces.im.mine.model.RedRechargeForRechangEntity;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;
import com.renvenix.golo3.view.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * The recharge packages: shown in the list, the first one checked unless the screen came with an amount.
 */
class RechargePackagesCallback implements HttpResponseEntityCallBack<List<RedRechargeForRechangEntity>> {

	private final RedRechargeActivity activity;

	RechargePackagesCallback(RedRechargeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(int action, int httpCode, int status, String msg, List<RedRechargeForRechangEntity> result) {
		LoadingDialog.dismiss(activity);
		if (activity.isFinishing()) {
			return;
		}
		// A failure is told, but the method does not return, so the list is still built, and it is
		// empty when no result came.
		if (action != 4 || status != 0) {
			Toast.makeText(activity, msg != null && msg.length() > 0 ? msg : activity.getString(R.string.load_data_failed),
					Toast.LENGTH_SHORT).show();
		}
		// A null result becomes an empty list, so packageList is never null after this point.
		activity.packageList = result != null ? result : new ArrayList<RedRechargeForRechangEntity>();
		activity.adapter = activity.new RedRechargeAdapter(activity, activity.packageList);
		// In own-amount mode, resetChecked(true) unchecks the packages, just as
		// RechargeAmountWatcher does when an amount is typed.
		if (!activity.isPackageMode) {
			activity.adapter.resetChecked(true);
		}
		activity.listView.setAdapter(activity.adapter);
	}
}
