package com.renvenix.golo3.self.fragment.personal;

/**
 * The tag list (saveExtra with type "tag"): shown on the grid buttons as the hobby list is.
 */
class TagLoadCallback extends HobbyLoadCallback {

	TagLoadCallback(PersonalBaseFragment fragment) {
		super(fragment);
	}
}
