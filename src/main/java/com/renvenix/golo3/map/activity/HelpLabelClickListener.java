package com.renvenix.golo3.map.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.renvenix.golo3.interfaces.map.model.EmergencyLabel;

/** A help kind of the rescue screen's label grid is tapped: it is marked (the request's tag), or unmarked again (no tag). */
class HelpLabelClickListener implements AdapterView.OnItemClickListener {

	private final EmergencyActivity activity;

	HelpLabelClickListener(EmergencyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (activity.emyLabels1 == null || position < 0 || position >= activity.emyLabels1.size()) {
			return;
		}
		EmergencyLabel label = activity.emyLabels1.get(position);
		int selected = label.getSelected() == 1 ? 0 : 1;
		for (EmergencyLabel other : activity.emyLabels1) {
			other.setSelected(0);
		}
		label.setSelected(selected);
		activity.conf_tag = label.getSelected() == 1 ? label.getId() : null;
		if (parent.getAdapter() instanceof BaseAdapter) {
			((BaseAdapter) parent.getAdapter()).notifyDataSetChanged();
		}
	}
}
