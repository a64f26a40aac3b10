/*
 * Applies one BusiLogic result to SearchBusinessResultActivity. A result for a service type other
 * than the one now shown is dropped. Otherwise it stops the list's refresh state, hides the
 * loading view and refreshes the filter bar. It then fills the adapter, creating it on first use,
 * or clears it, or shows a message.
 */
package com.renvenix.golo3.search;

import android.widget.Toast;

import com.renvenix.golo3.R;
import com.renvenix.golo3.business.o2o.logic.BusiLogic;
import com.renvenix.golo3.interfaces.o2o.model.BusinessBean;
import com.renvenix.golo3.o2o.adapter.BusinessAdapter;

import java.util.List;

/**
 * A BusiLogic event for the searched service type, on the UI thread: (status, list or message).
 * The list replaces what is shown; no data or a failure is told.
 */
class MessageHandler implements Runnable {

	private final SearchBusinessResultActivity activity;
	private final Object[] args;
	/**
	 * The service type the request was made for. It is compared with activity.serType so that a
	 * late answer for a type the user has left is ignored.
	 */
	private final int type;

	MessageHandler(SearchBusinessResultActivity activity, Object[] args, int type) {
		this.activity = activity;
		this.args = args;
		this.type = type;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void run() {
		if (activity.isFinishing() || type != activity.serType || args == null || args.length == 0) {
			return;
		}
		activity.listView.stopRefreshData();
		activity.setLoadViewVisibleOrGone(false);
		activity.updateFilterLayout();
		// String.valueOf turns a null status into "null", which matches neither status constant
		// and ends in the failure branch.
		String status = String.valueOf(args[0]);
		Object data = args.length > 1 ? args[1] : null;
		if (BusiLogic.SUCCESS_STATUS.equals(status) && data instanceof List) {
			if (activity.adapter == null) {
				activity.adapter = new BusinessAdapter(activity, activity.businessType, activity.serType);
				activity.listView.setAdapter(activity.adapter);
			}
			activity.adapter.setData((List<BusinessBean>) data);
		} else if (BusiLogic.NO_DATA_STATUS.equals(status)) {
			if (activity.adapter != null) {
				activity.adapter.clearData();
			}
			Toast.makeText(activity, R.string.not_data, Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(activity, data instanceof String && ((String) data).length() > 0 ? (String) data
					: activity.getString(R.string.load_data_failed), Toast.LENGTH_SHORT).show();
		}
	}
}
