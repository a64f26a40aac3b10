package com.renvenix.golo3.car.maintenance.fragment;

import android.widget.Toast;

import com.renvenix.golo3.R;
import com.renvenix.golo3.business.car.vehicle.logic.RepairLogic;
import com.renvenix.golo3.business.o2o.logic.OrderLogic;
import com.renvenix.golo3.tools.MessageListener;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.view.LoadingDialog;

/**
 * Events for the "publish a help request" page: RepairLogic 35 is the host's confirm icon (the
 * request is sent), 3 is the answer to the publish
 * ("suc" with the saved post, or "fal" with the message): on success the reward field is
 * emptied and the host turns to its "mine" tab (index 1 in every tab set), where the new post is
 * loaded; OrderLogic RED_PACKET is the red-packet balance, the most that can be offered as a reward.
 */
class MaintenanceShareListener implements MessageListener {

	private final MaintenanceShareFragment fragment;

	MaintenanceShareListener(MaintenanceShareFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onMessageReceive(Object sender, int what, Object... args) {
		if (fragment.activity == null || !fragment.isAdded()) {
			return;
		}
		String status = args != null && args.length > 0 && args[0] instanceof String ? (String) args[0] : null;
		if (sender instanceof RepairLogic) {
			if (what == 35) {
				// the host's confirm icon on the publish tab
				fragment.submitRequest();
				return;
			}
			if (what != 3) {
				return;
			}
			LoadingDialog.dismiss(fragment.activity);
			if ("suc".equals(status)) {
				Toast.makeText(fragment.activity, R.string.submit_success, Toast.LENGTH_SHORT).show();
				fragment.hongbaoEdit.setText("");
				if (fragment.activity.tabStrip != null) {
					fragment.activity.tabStrip.setCurrentPage(1);
				}
			} else {
				String msg = args != null && args.length > 1 && args[1] instanceof String ? (String) args[1] : null;
				Toast.makeText(fragment.activity,
						StringUtils.isEmpty(msg) ? fragment.getString(R.string.submit_failed) : msg,
						Toast.LENGTH_SHORT).show();
			}
		} else if (sender instanceof OrderLogic && what == OrderLogic.RED_PACKET) {
			if (OrderLogic.SUCC.equals(status) && args.length > 1 && args[1] != null) {
				try {
					fragment.hongbaoAmount = Double.parseDouble(args[1].toString());
				} catch (NumberFormatException e) {
					fragment.hongbaoAmount = 0;
				}
				String amount = StringUtils.decimalFormat.format(fragment.hongbaoAmount);
				fragment.hongbaoText.setText(fragment.buildHongbaoText(
						String.format(fragment.hongbaoHint, amount), amount));
				fragment.hongbaoEdit.setEnabled(fragment.hongbaoAmount > 0);
			}
		}
	}
}
