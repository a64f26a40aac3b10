package com.renvenix.golo3.cargroup.fragment;

/**
 * The "+" tile of a post without pictures: up to nine pictures are picked.
 */
class EmptyAddPictureListener extends AddPictureListener {

	EmptyAddPictureListener(CarGroupSharePhotoPublishFragment fragment) {
		super(fragment);
	}
}
