package com.renvenix.golo3.apply;

import com.renvenix.golo3.business.apply.model.CerApplyImageBean;
import java.util.List;

/**
 * Click on the delete mark of a picture of a row that still has room: asks whether to delete it and removes it from the row when confirmed.
 * The same as ImageDeleteClickListener.
 */
class ImageItemDeleteListener extends ImageDeleteClickListener {
	ImageItemDeleteListener(ApplyCertificationActivity activity, List<CerApplyImageBean> imgs, int type) {
		super(activity, imgs, type);
	}
}
