package com.renvenix.golo3.map.fragment;

import com.renvenix.golo3.map.manager.MapCallbacks;

/** The friends-on-the-road map (re)loaded: the friends already found are put back on it. */
class OnRoadMapLoadedListener implements MapCallbacks.MapLoadedListener {

	private final FindOnRoadFragment fragment;

	OnRoadMapLoadedListener(FindOnRoadFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onMapLoaded() {
		if (fragment.getActivity() != null && fragment.onroadUsers != null && !fragment.onroadUsers.isEmpty()
				&& fragment.contactDao != null) {
			fragment.showOnroadUsers(fragment.onroadUsers);
		}
	}
}
