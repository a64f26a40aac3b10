package com.renvenix.golo3.map.activity;

import android.view.View;
import android.widget.AdapterView;

import com.renvenix.golo3.interfaces.map.model.EmergencyLabel;

/** A rescue kind picked: it becomes the request's label and the publish popup opens. */
class LabelItemClickListener implements AdapterView.OnItemClickListener {

	private final OnekeyEmergency activity;

	LabelItemClickListener(OnekeyEmergency activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Object item = parent.getItemAtPosition(position);
		if (item instanceof EmergencyLabel) {
			activity.selectedLabel = (EmergencyLabel) item;
			activity.showPublishPopup();
		}
	}
}
