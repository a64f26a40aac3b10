/*
 * Opens MaintenanceDetailActivity for a tapped row, passing the RepairInfo and the row position as
 * extras.
 */
package com.renvenix.golo3.car.maintenance.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.renvenix.golo3.interfaces.car.maintenance.model.RepairInfo;

/**
 * Tap on a repair message: its request opens in the detail screen.
 */
class ItemClickListener implements AdapterView.OnItemClickListener {

	private final ShareMessageActivity activity;

	ItemClickListener(ShareMessageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Any row whose item is not a RepairInfo, null included, is ignored.
		Object item = parent.getItemAtPosition(position);
		if (!(item instanceof RepairInfo)) {
			return;
		}
		RepairInfo repairInfo = (RepairInfo) item;
		// RepairInfo travels as an intent extra, so it has to be Serializable or Parcelable for
		// this putExtra call to compile.
		Intent intent = new Intent(activity, MaintenanceDetailActivity.class);
		intent.putExtra("repairInfo", repairInfo);
		intent.putExtra("position", position);
		activity.startActivity(intent);
	}
}
