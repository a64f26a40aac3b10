package com.renvenix.golo3.cargroup.activity;

import com.renvenix.golo3.business.im.manager.ImMessageManager;
import com.renvenix.golo3.tools.ServiceLocator;

/**
 * Registers the new-group page as a listener of the group data (event 1: create data loaded), so
 * that the page hears the answer of a create-data request it did not start itself.
 */
class GroupDataListenerTask implements Runnable {

	final CreateGroupActivity activity;

	GroupDataListenerTask(CreateGroupActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		ServiceLocator.get(ImMessageManager.class).addListener(activity, 1);
	}
}
