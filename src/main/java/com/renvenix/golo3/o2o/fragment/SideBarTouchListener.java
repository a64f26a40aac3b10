package com.renvenix.golo3.o2o.fragment;

import com.renvenix.golo3.view.SideBar;

/**
 * A letter touched on the side bar: the list jumps to the brands of that letter (when there are
 * any).
 */
class SideBarTouchListener implements SideBar.OnTouchingLetterChangedListener {

	private final ConvalesceDetailCarBrandFragment fragment;

	SideBarTouchListener(ConvalesceDetailCarBrandFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onTouchingLetterChanged(String s) {
		int group = fragment.carHelper.groupOf(s);
		if (group >= 0 && fragment.brandAdapter != null) {
			fragment.brandListView.setSelectedGroup(group);
		}
	}
}
