package com.renvenix.golo3.map.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.LinearLayout;

/** A help label tapped on the rescue map page: it becomes the one label of the request. */
class HelpLabelClickListener implements AdapterView.OnItemClickListener {

	private final EmergencyFragment fragment;

	HelpLabelClickListener(EmergencyFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		for (int i = 0; i < parent.getChildCount(); i++) {
			View child = parent.getChildAt(i);
			if (child instanceof LinearLayout && ((LinearLayout) child).getChildAt(0) instanceof CheckBox) {
				((CheckBox) ((LinearLayout) child).getChildAt(0)).setChecked(child == view);
			}
		}
		fragment.confTag = fragment.labelItems.get(position).getId();
	}
}
