package com.renvenix.golo3.map.activity;

import android.view.View;
import android.widget.AdapterView;

import com.renvenix.golo3.interfaces.map.model.EmergencyLabel;

/**
 * A service of the rescue grid is tapped: it becomes the one chosen service (marked, the others
 * not) that a sent request asks for.
 */
class ServerItemClickListener implements AdapterView.OnItemClickListener {

	private final EmergencyActivity activity;

	ServerItemClickListener(EmergencyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (position < 0 || position >= activity.emyLabels.size()) {
			return;
		}
		EmergencyLabel chosen = activity.emyLabels.get(position);
		for (EmergencyLabel label : activity.emyLabels) {
			label.setSelected(label == chosen ? 1 : 0);
		}
		activity.selectedServer = chosen;
		activity.gridAdapter.notifyDataSetChanged();
	}
}
