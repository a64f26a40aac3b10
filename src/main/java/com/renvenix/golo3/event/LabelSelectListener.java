package com.renvenix.golo3.event;

import com.renvenix.golo3.event.adapter.ViewPagerAdapter;

/**
 * A label was picked in the label pages of the event label screen: it becomes the screen's
 * label.
 */
class LabelSelectListener implements ViewPagerAdapter.OnLabelSelectListener {

	private final EventLabelActivity activity;

	LabelSelectListener(EventLabelActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLabelSelected(String label) {
		activity.label = label;
	}
}
