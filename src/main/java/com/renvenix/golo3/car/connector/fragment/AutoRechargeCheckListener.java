package com.renvenix.golo3.car.connector.fragment;

import android.content.Intent;
import android.widget.CompoundButton;

import com.renvenix.golo3.car.connector.activity.PayPackageActivity;

/**
 * The auto-recharge switch of the flow page. Switching it on lets the user choose the package to
 * recharge with (PayPackageActivity in choosing mode answers with its goods_id, which the fragment
 * then submits); switching it off submits the change at once. A change back to the stored state (the
 * fragment undoing a cancelled or failed change) does nothing.
 */
class AutoRechargeCheckListener implements CompoundButton.OnCheckedChangeListener {

	/** The request code WiFiFlowRechargeFragment.onActivityResult waits for (its payRequestCode). */
	private static final int PAY_REQUEST_CODE = 1;

	private final WiFiFlowRechargeFragment fragment;

	AutoRechargeCheckListener(WiFiFlowRechargeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked == fragment.autoRechargeOn) {
			fragment.autoRechargeFailed = false;
			return;
		}
		if (isChecked) {
			Intent intent = new Intent(fragment.getActivity(), PayPackageActivity.class);
			intent.putExtra("SN", fragment.sn);
			intent.putExtra("Simchanel", fragment.channel);
			intent.putExtra("type", 1);
			if (fragment.flowLimit != -1) {
				intent.putExtra("flow", fragment.flowLimit);
			}
			fragment.startActivityForResult(intent, PAY_REQUEST_CODE);
		} else {
			fragment.submitRechargeGoods("0");
		}
	}
}
