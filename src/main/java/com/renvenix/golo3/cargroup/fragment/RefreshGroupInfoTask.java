package com.renvenix.golo3.cargroup.fragment;

/**
 * The group changed (an application, a field): its details are asked from the server again.
 */
class RefreshGroupInfoTask extends LocalGroupInfoTask {

	RefreshGroupInfoTask(CarGroupInfoFragment fragment) {
		super(fragment);
	}
}
