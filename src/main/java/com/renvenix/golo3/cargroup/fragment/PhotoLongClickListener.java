package com.renvenix.golo3.cargroup.fragment;

import android.view.View;

import com.renvenix.golo3.utils.ImagePicker;

/**
 * A manager holding a picture of the group's description down picks a picture to put in its
 * place (the answer comes under request 14).
 */
class PhotoLongClickListener implements View.OnLongClickListener {

	private final CarGroupInfoFragment fragment;
	private final int index;

	PhotoLongClickListener(CarGroupInfoFragment fragment, int index) {
		this.fragment = fragment;
		this.index = index;
	}

	@Override
	public boolean onLongClick(View v) {
		fragment.photoIndex = index;
		ImagePicker.pick(fragment, 14, 2, 1);
		return true;
	}
}
