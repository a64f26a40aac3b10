/*
 * Routes ContactEvents to the page currently shown in ChooseTechnicianListActivity. It uses
 * currentIndex, which TechnicianPageListener updates on each page change. Other event types, and
 * events arriving once the screen is finishing, are ignored.
 */
package com.renvenix.golo3.car.vehicle.activity;

import android.os.Looper;

import com.renvenix.golo3.car.vehicle.fragment.TechnicianListFragment;
import com.renvenix.golo3.tools.ContactEvent;
import com.renvenix.golo3.tools.Event;
import com.renvenix.golo3.tools.EventHandler;

/**
 * Contact events (a technician's friendship or status changed) go to the technician list on the
 * page being shown.
 */
class TechnicianHandler extends EventHandler {

	private final ChooseTechnicianListActivity activity;

	TechnicianHandler(ChooseTechnicianListActivity activity, Looper looper) {
		super(looper);
		this.activity = activity;
	}

	@Override
	public void onReceiveEvent(Event event) {
		if (!(event instanceof ContactEvent) || activity.isFinishing() || activity.pagerAdapter == null) {
			return;
		}
		// Only a TechnicianListFragment page receives the event; any other page type drops it.
		Object page = activity.pagerAdapter.instantiateItem(null, activity.currentIndex);
		if (page instanceof TechnicianListFragment) {
			((TechnicianListFragment) page).onContactEvent((ContactEvent) event);
		}
	}
}
