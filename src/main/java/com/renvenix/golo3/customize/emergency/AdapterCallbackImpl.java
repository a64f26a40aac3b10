package com.renvenix.golo3.customize.emergency;

/**
 * The list page's side of the adapter callback.
 */
class AdapterCallbackImpl implements CustomizeEmergencyAdapter.AdapterCallback {

	private final CustomizeEmergencyFragment fragment;

	AdapterCallbackImpl(CustomizeEmergencyFragment fragment) {
		this.fragment = fragment;
	}
}
