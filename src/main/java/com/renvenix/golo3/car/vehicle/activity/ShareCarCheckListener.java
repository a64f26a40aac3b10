package com.renvenix.golo3.car.vehicle.activity;

import android.view.View;
import android.widget.CheckBox;

/**
 * A car's box ticked while adding a shared car: only one car can be picked, so the others are unticked.
 */
class ShareCarCheckListener implements View.OnClickListener {

	private final GroupShareCarActivity.CarListAdapter adapter;
	private final int position;

	ShareCarCheckListener(GroupShareCarActivity.CarListAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		GroupShareCarActivity activity = (GroupShareCarActivity) v.getContext();
		boolean checked = ((CheckBox) v).isChecked();
		for (int i = 0; i < activity.checkedList.size(); i++) {
			activity.checkedList.set(i, i == position && checked);
		}
		if (checked) {
			activity.selectedIndex = position;
		}
		adapter.notifyDataSetChanged();
	}
}
