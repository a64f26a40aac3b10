/*
 * Receives the car's current mileage for MileageRecordFragment. A zero code with data stores it in
 * mileageEntity, reveals the data layout and shows the value. Any other reply leaves the screen as
 * it was.
 */
package com.renvenix.golo3.client.fragment;

import android.view.View;

import com.renvenix.golo3.interfaces.client.model.MileageEntity;
import com.renvenix.golo3.six.interfaces.BaseInterface;

/**
 * The car's latest total mileage: shown above the list.
 */
class MileageCallback implements BaseInterface.HttpResponseEntityCallBack<MileageEntity> {

	private final MileageRecordFragment fragment;

	MileageCallback(MileageRecordFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResponse(int resultCode, String content, MileageEntity data) {
		if (!fragment.isAdded() || resultCode != 0 || data == null) {
			return;
		}
		fragment.mileageEntity = data;
		fragment.hasDataLayout.setVisibility(View.VISIBLE);
		fragment.showMileage(data);
	}
}
