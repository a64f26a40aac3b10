package com.renvenix.golo3.map.activity;

import android.view.View;

import com.renvenix.golo3.interfaces.map.model.EmergencyLabel;

/**
 * A help label of the request list is checked: it becomes the one chosen label (the others are
 * unchecked) and the list is drawn again.
 */
class LabelCheckClickListener implements View.OnClickListener {

	private final EmergencySelectActivity.LabelAdapter adapter;
	private final int position;
	private final EmergencyLabel label;

	LabelCheckClickListener(EmergencySelectActivity.LabelAdapter adapter, int position, EmergencyLabel label) {
		this.adapter = adapter;
		this.position = position;
		this.label = label;
	}

	@Override
	public void onClick(View v) {
		if (adapter.labels == null) {
			return;
		}
		for (int i = 0; i < adapter.labels.size(); i++) {
			adapter.labels.get(i).setCheckState(i == position ? 1 : 0);
		}
		label.setCheckState(1);
		if (v.getContext() instanceof EmergencySelectActivity) {
			((EmergencySelectActivity) v.getContext()).selectedLabel = label;
		}
		adapter.notifyDataSetChanged();
	}
}
