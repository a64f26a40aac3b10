package com.renvenix.golo3.cargroup.fragment;

/**
 * The group's new head picture was uploaded: the group is fetched again to show it.
 */
class GroupImageUploadCallback extends GroupFieldUpdateCallback {

	GroupImageUploadCallback(CarGroupInfoFragment fragment) {
		super(fragment);
	}
}
