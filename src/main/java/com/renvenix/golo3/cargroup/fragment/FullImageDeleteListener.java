package com.renvenix.golo3.cargroup.fragment;

import com.renvenix.golo3.view.selectimg.ImgThumbBean;

import java.util.List;

/**
 * The delete mark of a picture when all nine are chosen: as for fewer pictures.
 */
class FullImageDeleteListener extends ImageDeleteListener {

	FullImageDeleteListener(CarGroupSharePhotoPublishFragment fragment, List<ImgThumbBean> thumbs) {
		super(fragment, thumbs);
	}
}
