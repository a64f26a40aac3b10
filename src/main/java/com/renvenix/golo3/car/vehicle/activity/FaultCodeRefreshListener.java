package com.renvenix.golo3.car.vehicle.activity;

import com.renvenix.golo3.widget.KJListView;

/**
 * The fault list scrolled to its end: the next page of details of the shown system is loaded.
 */
class FaultCodeRefreshListener implements KJListView.OnRefreshListener {

	private final VehicleFaultCodeActivity activity;

	FaultCodeRefreshListener(VehicleFaultCodeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoadMore() {
		if (activity.systemFaultCode == null || activity.systemFaultCode.getSublist() == null
				|| activity.systemFaultCode.getSublist().isEmpty()) {
			activity.listView.stopLoadMore();
			return;
		}
		activity.pageIndex++;
		activity.loadFaultDetails(activity.systemFaultCode.getSublist().get(0).getItem());
	}
}
