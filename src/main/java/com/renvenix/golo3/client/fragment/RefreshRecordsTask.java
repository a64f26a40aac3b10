package com.renvenix.golo3.client.fragment;

/**
 * Loads the mileage records again (after a change or from the no-data view).
 */
class RefreshRecordsTask implements Runnable {

	private final MileageRecordFragment fragment;

	RefreshRecordsTask(MileageRecordFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		if (fragment.isAdded() && fragment.adapter != null) {
			fragment.initData();
		}
	}
}
