package com.renvenix.golo3.cargroup.fragment;

import android.view.View;

import com.renvenix.golo3.view.selectimg.ImgThumbBean;

import java.util.List;

/**
 * The delete mark of a picture of a post (its place is the mark's tag): the picture is dropped
 * and the pictures shown again.
 */
class ImageDeleteListener implements View.OnClickListener {

	private final CarGroupSharePhotoPublishFragment fragment;
	private final List<ImgThumbBean> thumbs;

	ImageDeleteListener(CarGroupSharePhotoPublishFragment fragment, List<ImgThumbBean> thumbs) {
		this.fragment = fragment;
		this.thumbs = thumbs;
	}

	@Override
	public void onClick(View v) {
		Object tag = v.getTag();
		if (tag instanceof Integer && (Integer) tag < thumbs.size()) {
			thumbs.remove(((Integer) tag).intValue());
			fragment.imgThumbs = thumbs;
			fragment.showImageThumbs(thumbs);
		}
	}
}
