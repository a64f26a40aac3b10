/*
 * Writes the clicked prefix, read from the adapter, onto the activity's areaButton.
 */
package com.renvenix.golo3.insurance.activity;

import android.view.View;
import android.widget.AdapterView;

/**
 * 选择车牌前缀：选中的前缀显示在前缀按钮上，并关闭选择框
 */
class PlatePrefixItemClickListener implements AdapterView.OnItemClickListener {

	private final CarOwnersInfoActivity activity;

	PlatePrefixItemClickListener(CarOwnersInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The cast assumes the adapter holds Strings; any other item type throws
		// ClassCastException.
		activity.areaButton.setText((String) parent.getItemAtPosition(position));
		// Dismissed only when the popup exists and is showing.
		if (activity.platePrefixPopup != null && activity.platePrefixPopup.isShowing()) {
			activity.platePrefixPopup.dismiss();
		}
	}
}
