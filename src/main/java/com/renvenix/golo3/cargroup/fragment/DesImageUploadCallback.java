package com.renvenix.golo3.cargroup.fragment;

/**
 * A picture of the group's description was replaced: the group is fetched again to show it.
 */
class DesImageUploadCallback extends GroupFieldUpdateCallback {

	DesImageUploadCallback(CarGroupInfoFragment fragment) {
		super(fragment);
	}
}
