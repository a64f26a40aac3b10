package com.renvenix.golo3.car.connector.fragment;

import android.widget.Toast;

import com.renvenix.golo3.R;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;

import org.json.JSONObject;

/**
 * Answer to the auto-recharge change: on success the switch state becomes the stored one; on failure
 * the switch goes back to the stored state.
 */
class GoodsChangeCallback implements HttpResponseEntityCallBack<JSONObject> {

	private final WiFiFlowRechargeFragment fragment;
	private final String goodsId;

	GoodsChangeCallback(WiFiFlowRechargeFragment fragment, String goodsId) {
		this.fragment = fragment;
		this.goodsId = goodsId;
	}

	@Override
	public void onResponse(int action, int httpCode, int status, String msg, JSONObject result) {
		if (!fragment.isAdded()) {
			return;
		}
		fragment.setProgressState(false, new String[0]);
		if (action == 4 && status == 0) {
			// "0" switches auto recharge off; any other goods id switches it on with that package
			fragment.autoRechargeOn = !"0".equals(goodsId) && fragment.autoRechargeCheckBox.isChecked();
			Toast.makeText(fragment.getActivity(), R.string.setting_success, Toast.LENGTH_SHORT).show();
		} else {
			fragment.autoRechargeFailed = true;
			fragment.autoRechargeCheckBox.setChecked(fragment.autoRechargeOn);
			Toast.makeText(fragment.getActivity(), R.string.set_fail, Toast.LENGTH_SHORT).show();
		}
	}
}
