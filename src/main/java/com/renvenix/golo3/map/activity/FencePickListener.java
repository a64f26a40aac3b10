package com.renvenix.golo3.map.activity;

import android.view.View;

/**
 * A fence picked in the title's drop-down (the row's tag is its index): it becomes the current
 * fence, its name goes to the title and the map shows it.
 */
class FencePickListener implements View.OnClickListener {

	private final EfenceDetailActivity activity;

	FencePickListener(EfenceDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		int index = (Integer) v.getTag();
		if (activity.carPopup != null) {
			activity.carPopup.dismiss();
		}
		if (activity.efences == null || index >= activity.efences.size()) {
			return;
		}
		// The picked fence goes to the front: refreshing makes the first fence current, titles it
		// and draws it.
		activity.efences.add(0, activity.efences.remove(index));
		activity.refreshFences();
	}
}
