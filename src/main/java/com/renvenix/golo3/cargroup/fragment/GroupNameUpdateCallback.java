package com.renvenix.golo3.cargroup.fragment;

/**
 * The group's new name was saved: it is shown at once.
 */
class GroupNameUpdateCallback extends GroupFieldUpdateCallback {

	private final String name;

	GroupNameUpdateCallback(CarGroupInfoFragment fragment, String name) {
		super(fragment);
		this.name = name;
	}

	@Override
	void done() {
		if (fragment.editDialog != null) {
			fragment.editDialog.dismiss();
		}
		fragment.nameText.setText(name);
	}
}
