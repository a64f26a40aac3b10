package com.renvenix.golo3.cargroup.fragment;

import android.view.View;

import com.renvenix.golo3.utils.ImagePicker;

/**
 * The "+" tile after the pictures of a post: more pictures are picked, up to nine in all.
 */
class AddPictureListener implements View.OnClickListener {

	final CarGroupSharePhotoPublishFragment fragment;

	AddPictureListener(CarGroupSharePhotoPublishFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		int chosen = fragment.imgThumbs == null ? 0 : fragment.imgThumbs.size();
		ImagePicker.pick(fragment, 2, 2, Math.max(1, 9 - chosen));
	}
}
