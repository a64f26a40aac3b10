package com.renvenix.golo3.apply;

import com.renvenix.golo3.business.apply.model.CerApplyImageBean;
import java.util.List;

/**
 * Long press on a picture of a full row: asks whether to delete it and removes it from the row when confirmed.
 * The same as ImageItemLongClickListener.
 */
class ImageLongClickListener extends ImageItemLongClickListener {
	ImageLongClickListener(ApplyCertificationActivity activity, List<CerApplyImageBean> imgs, int type) {
		super(activity, imgs, type);
	}
}
