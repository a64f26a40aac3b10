/*
 * Takes BusiLogic's answer to a load of the shop's car-wash services and updates the screen with
 * the list, the no-data text or a toast. Nothing happens once the screen is finishing. Otherwise
 * it first closes the loading dialog and ends the list's refresh and load-more states. It then
 * chooses by the status in args[0], with args[1] holding the list or the message.
 */
package com.renvenix.golo3.o2o.activity;

import android.view.View;
import android.widget.Toast;

import com.renvenix.golo3.R;
import com.renvenix.golo3.business.o2o.logic.BusiLogic;
import com.renvenix.golo3.tools.MessageListener;
import com.renvenix.golo3.view.LoadingDialog;

import java.util.List;

/**
 * BusiLogic answers with the shop's car-wash services (status, then the list or the message): a
 * page shows in the list; nothing at all shows the no-data text; a failure shows the reason.
 */
class SellerServeCarWashLogicListener implements MessageListener {

	private final SellerServeCarWashActivity activity;

	SellerServeCarWashLogicListener(SellerServeCarWashActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onMessageReceive(Object sender, int msgId, Object... args) {
		if (activity.isFinishing()) {
			return;
		}
		LoadingDialog.dismiss(activity);
		activity.listView.stopRefresh();
		activity.listView.stopLoadMore();
		// A missing status counts as FAIL_STATUS, so an empty or null args falls through to the
		// failure branches.
		String status = args != null && args.length > 0 ? String.valueOf(args[0]) : BusiLogic.FAIL_STATUS;
		Object data = args != null && args.length > 1 ? args[1] : null;
		if (BusiLogic.SUCCESS_STATUS.equals(status)) {
			activity.noDataLayout.setVisibility(View.GONE);
			activity.listView.setVisibility(View.VISIBLE);
			activity.setupListView();
		} else if (BusiLogic.NO_DATA_STATUS.equals(status)) {
			// NO_DATA_STATUS with a non-empty list still rebuilds the list. Only a missing or
			// empty list shows the no-data text.
			if (!(data instanceof List) || ((List<?>) data).isEmpty()) {
				activity.showEmptyText(R.string.common_no_data);
			} else {
				activity.setupListView();
			}
		} else if (activity.busiLogic.isBusinessNotLoaded(msgId)) {
			activity.showEmptyText(R.string.busi_list_loaded_fail);
		} else {
			String msg = data instanceof String && ((String) data).length() > 0 ? (String) data
					: activity.getString(R.string.busi_list_loaded_fail);
			Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
		}
	}
}
