package com.renvenix.golo3.map.fragment;

import com.renvenix.golo3.R;
import com.renvenix.golo3.interfaces.map.model.MonthReportInfo;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;

import java.util.ArrayList;
import java.util.Collections;

/**
 * The monthly summaries (tab 0) of a six-month window. The other three tabs hand their answers
 * to deliver as well: the loading view and the pull gesture stop; months arrive newest first in
 * the list; an empty first window shows "no data", a failed first window the load failure.
 */
class MonthReportSummaryCallback implements HttpResponseEntityCallBack<ArrayList<MonthReportInfo>> {

	private final MonthReportFragment fragment;

	MonthReportSummaryCallback(MonthReportFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResponse(int action, int httpCode, int status, String msg, ArrayList<MonthReportInfo> result) {
		deliver(fragment, action, status, msg, result);
	}

	@SuppressWarnings("unchecked")
	static void deliver(MonthReportFragment fragment, int action, int status, String msg,
			ArrayList<MonthReportInfo> result) {
		boolean more = fragment.loadingMore;
		fragment.loadingMore = false;
		fragment.showLoading = false;
		if (!fragment.isAdded()) {
			return;
		}
		fragment.showLoadingView(false);
		fragment.listView.stopLoadMore();
		fragment.listView.stopRefresh();
		if (action == 4 && status == 0 && result != null && !result.isEmpty()) {
			try {
				Collections.sort(result, fragment.new MonthReportComparator());
			} catch (NumberFormatException e) {
				// months that are not numbers keep the server's order
			}
			fragment.fillList(result);
		} else if (!more) {
			if (action == 4 && status == 0) {
				fragment.showNoDataView(true, fragment.getString(R.string.not_data));
			} else {
				fragment.showLoadFailView(msg != null ? msg : fragment.getString(R.string.load_data_failed));
			}
		} else {
			fragment.listView.setPullLoadEnable(false);
		}
	}
}
