/*
 * Receives the fault codes grouped by system and stores the groups. From them it builds two flat
 * lists of the same item objects: timeItems in the order the groups and sublists arrive, and
 * faultItems as a copy sorted by fcode. The first group becomes systemFaultCode, which
 * FaultCodeRefreshListener reads to load further pages. Then the expandable adapter gets the
 * groups, each group is expanded, and the expandable view is shown in place of the flat list.
 */
package com.renvenix.golo3.car.vehicle.activity;

import android.view.View;
import android.widget.Toast;

import com.renvenix.golo3.R;
import com.renvenix.golo3.interfaces.car.statistication.model.ReportCountFaultCode;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;
import com.renvenix.golo3.view.LoadingDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The fault codes arrived, grouped by system: the groups are shown expanded; the same codes are kept as a list in
 * report order (by time) and sorted by code (by fault) for the other two views.
 */
class FaultCodeLoadCallback implements HttpResponseEntityCallBack<List<ReportCountFaultCode>> {

	private final VehicleFaultCodeActivity activity;

	FaultCodeLoadCallback(VehicleFaultCodeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(int action, int httpCode, int status, String msg, List<ReportCountFaultCode> result) {
		LoadingDialog.dismiss();
		if (activity.isFinishing()) {
			return;
		}
		// Success needs action 4 and status 0. Otherwise a toast is shown and the earlier lists
		// stay.
		if (action != 4 || status != 0) {
			Toast.makeText(activity, msg != null ? msg : activity.getString(R.string.load_data_failed), Toast.LENGTH_SHORT).show();
			return;
		}
		// A null result becomes an empty list, so the loops and isEmpty below need no null check.
		activity.faultCodeList = result == null ? new ArrayList<ReportCountFaultCode>() : result;
		// Rebuilt on each reply, so a reload does not append to the previous items.
		activity.timeItems = new ArrayList<ReportCountFaultCode.ReportCountFaultCodeItem>();
		for (ReportCountFaultCode group : activity.faultCodeList) {
			if (group.getSublist() != null) {
				activity.timeItems.addAll(group.getSublist());
			}
		}
		// A copy, so sorting leaves timeItems in arrival order; both lists hold the same item
		// objects.
		activity.faultItems = new ArrayList<ReportCountFaultCode.ReportCountFaultCodeItem>(activity.timeItems);
		Collections.sort(activity.faultItems, new Comparator<ReportCountFaultCode.ReportCountFaultCodeItem>() {
			@Override
			public int compare(ReportCountFaultCode.ReportCountFaultCodeItem a, ReportCountFaultCode.ReportCountFaultCodeItem b) {
				// A null code sorts as "" and comes first. Order is plain String order, so "B10"
				// comes before "B9".
				String x = a.getFcode() == null ? "" : a.getFcode();
				String y = b.getFcode() == null ? "" : b.getFcode();
				return x.compareTo(y);
			}
		});
		// With no groups, systemFaultCode keeps its earlier value.
		if (!activity.faultCodeList.isEmpty()) {
			activity.systemFaultCode = activity.faultCodeList.get(0);
		}
		activity.expandAdapter.setData(activity.faultCodeList);
		// Expanded after setData, so the groups already exist in the adapter.
		for (int i = 0; i < activity.faultCodeList.size(); i++) {
			activity.expandListView.expandGroup(i);
		}
		activity.expandListView.setVisibility(View.VISIBLE);
		activity.listView.setVisibility(View.GONE);
	}
}
