package com.renvenix.golo3.self.fragment.personal;

/**
 * Answer to a saved extended profile field (driving age, tag, hobby, profession): handled as a
 * base field answer.
 */
class ExtSaveCallback extends BaseSaveCallback {

	ExtSaveCallback(PersonalBaseFragment fragment) {
		super(fragment);
	}
}
