package com.renvenix.golo3.car.vehicle.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.renvenix.golo3.interfaces.car.archives.model.VehicleInsuranceAnnualTotalRecord;

/**
 * Long press on a year's insurance row: asks to delete its compulsory record, or its commercial one when the year
 * has only that.
 */
class RecordItemLongClickListener implements AdapterView.OnItemLongClickListener {

	private final VehicleInsuranceRecordFragment fragment;

	RecordItemLongClickListener(VehicleInsuranceRecordFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		VehicleInsuranceAnnualTotalRecord total = (VehicleInsuranceAnnualTotalRecord) parent.getItemAtPosition(position);
		if (total.getCompulsoryInsuranceRecord() != null) {
			fragment.onDeleteRecord(total.getCompulsoryInsuranceRecord());
		} else if (total.getCommercialInsuranceRecord() != null) {
			fragment.onDeleteRecord(total.getCommercialInsuranceRecord());
		}
		return true;
	}
}
