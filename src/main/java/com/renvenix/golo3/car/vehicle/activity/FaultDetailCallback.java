/*
 * Handles one page of the detail paging that uses activity.pageIndex, which
 * FaultCodeRefreshListener raises before each request. Page 1, or no earlier data, replaces
 * selectedFaultCode; later pages append their sublist to it. Once the screen is not finishing,
 * load-more is stopped on every outcome.
 */
package com.renvenix.golo3.car.vehicle.activity;

import com.renvenix.golo3.interfaces.car.statistication.model.ReportCountFaultCode;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;
import com.renvenix.golo3.view.LoadingDialog;

import java.util.ArrayList;

/**
 * A page of fault details arrived: its codes are added to the listed fault code (page 1 replaces it) and the list
 * stops loading.
 */
class FaultDetailCallback implements HttpResponseEntityCallBack<ReportCountFaultCode> {

	private final VehicleFaultCodeActivity activity;

	FaultDetailCallback(VehicleFaultCodeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(int action, int httpCode, int status, String msg, ReportCountFaultCode result) {
		LoadingDialog.dismiss();
		if (activity.isFinishing()) {
			return;
		}
		activity.listView.stopLoadMore();
		if (action != 4 || status != 0 || result == null) {
			// On failure the raise made for this request is undone, so the next scroll asks for
			// the same page again; the guard keeps pageIndex from going below zero.
			if (activity.pageIndex > 0) {
				activity.pageIndex--;
			}
			return;
		}
		// Also replaces when the earlier result has no sublist to append to.
		if (activity.selectedFaultCode == null || activity.pageIndex <= 1 || activity.selectedFaultCode.getSublist() == null) {
			activity.selectedFaultCode = result;
		} else if (result.getSublist() != null) {
			activity.selectedFaultCode.getSublist().addAll(result.getSublist());
		}
		// Ensures the adapter gets a non-null sublist, for example when page 1 had none.
		if (activity.selectedFaultCode.getSublist() == null) {
			activity.selectedFaultCode.setSublist(new ArrayList<ReportCountFaultCode.ReportCountFaultCodeItem>());
		}
		activity.listAdapter.setData(activity.selectedFaultCode);
	}
}
