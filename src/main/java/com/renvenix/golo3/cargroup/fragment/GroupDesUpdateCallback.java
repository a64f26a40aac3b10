package com.renvenix.golo3.cargroup.fragment;

/**
 * The group's new description was saved: it is shown at once.
 */
class GroupDesUpdateCallback extends GroupFieldUpdateCallback {

	private final String des;

	GroupDesUpdateCallback(CarGroupInfoFragment fragment, String des) {
		super(fragment);
		this.des = des;
	}

	@Override
	void done() {
		if (fragment.editDialog != null) {
			fragment.editDialog.dismiss();
		}
		fragment.introduceText.setText(des);
	}
}
